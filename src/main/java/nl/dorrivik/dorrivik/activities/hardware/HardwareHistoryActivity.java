/*
 * Hosts a HardwareHistoryFragment and copies the property name, hardware id, device id and date
 * extras into its arguments under the same keys. On recreation it returns early, because the
 * restored fragment is already present.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import nl.malert.mobile.R;

public class HardwareHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (savedInstanceState != null) {
            // Returning here avoids adding a second fragment on top of the one the fragment
            // manager restores.
            return;
        }

        String property = getIntent().getStringExtra("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME");
        String hardwareId = getIntent().getStringExtra("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID");
        String deviceId = getIntent().getStringExtra("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID");
        // Defaults to -1 when the caller sent no date; that value is forwarded unchanged.
        long date = getIntent().getLongExtra("nl.dorrivik.dorrivik.activities.hardware.DATE", -1);

        HardwareHistoryFragment details = new HardwareHistoryFragment();
        Bundle args = new Bundle();
        // The intent keys are reused as argument keys, so the fragment reads the same names the
        // caller set.
        args.putString("nl.dorrivik.dorrivik.activities.hardware.PROPERTY_NAME", property);
        args.putString("nl.dorrivik.dorrivik.activities.hardware.HARDWARE_ID", hardwareId);
        args.putString("nl.dorrivik.dorrivik.activities.hardware.DEVICE_ID", deviceId);
        args.putLong("nl.dorrivik.dorrivik.activities.hardware.DATE", date);
        details.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment, details)
                .commit();
    }

}
