/*
 * Opens the removal screen for one hardware item. It reads the "hardware_id" intent extra and ends
 * at once when the extra is absent. Otherwise it passes the id to a RemoveHardwareFragment through
 * that fragment's arguments.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import nl.dorrivik.dorrivik.activities.BaseActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.malert.mobile.R;

/**
 * Removal of hardware
 */
public class RemoveHardwareActivity extends BaseActivity {

  private static final String TAG = RemoveHardwareActivity.class.getSimpleName();

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_remove_hardware);

    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    final String hardwareId = getIntent().getStringExtra("hardware_id");

    if (hardwareId == null) {
      Log.e(TAG, "No hardware id send to the activity. Terminating activity");
      finish();
      return;
    }

    // On recreation the fragment manager restores the earlier fragment itself, so adding one here
    // again would produce a second copy.
    if (savedInstanceState == null) {
      final RemoveHardwareFragment f = new RemoveHardwareFragment();
      final Bundle b = new Bundle();
      b.putString("hardware_id", hardwareId);

      f.setArguments(b);

      getSupportFragmentManager().beginTransaction().add(R.id.fragment, f).commit();
    }

  }

  @Override
  public PermissionManager.Function getRequiredFunction() {
    return PermissionManager.Function.MY_DEVICES;
  }
}
