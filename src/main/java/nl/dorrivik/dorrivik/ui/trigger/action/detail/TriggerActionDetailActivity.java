/*
 * Activity that hosts the editor fragment for one hardware actor property. It reads the hardware
 * id, the property and the after-value flag from its launch intent, opens its own Realm, and
 * passes all of these to an ActionDetailTrigger presenter. onCreate sets the toolbar title from
 * the property's client definition, then attaches or recovers the editor fragment and stores it on
 * the presenter. Save finishes with the edited property as the OK result, and the presenter's
 * onDestroy can also set a result.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.ActionDetailBinding;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.action.detail.editor.TriggerActionDetailFragment;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.malert.mobile.R;

public class TriggerActionDetailActivity extends BaseActivity implements TriggerActionDetailView {

    private HardwareActorProperty property;
    private String hardwareId;
    private boolean afterValue;
    private Realm realm;

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {

        super.onInitialize(savedInstanceState);
        flag = true;

        // getViewModel hands this same instance to the presenter, and onDestroy closes it.
        realm = Dorrivik.getRealm();

        hardwareId = getIntent().getStringExtra("hardware_id");
        // The key must match createIntent; the value is the whole parcelable property, not just a
        // name.
        property = getIntent().getParcelableExtra("property_name");
        // Defaults to false, so the current value is edited rather than the value after the timer.
        afterValue = getIntent().getBooleanExtra("property_after_value", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(((ActionDetailBinding) binding).toolbar);
        if(getSupportActionBar() != null) {

            // getClientProperty can run the lookup twice here; the title is empty when the
            // hardware row or its definition is missing.
            getSupportActionBar().setTitle(((ActionDetailTrigger) viewModel).getClientProperty() != null ? ((ActionDetailTrigger) viewModel).getClientProperty().getTitle() : "");
        }

        ActionDetailTrigger trigger = (ActionDetailTrigger) viewModel;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // On first creation a fragment is added. After recreation the fragment manager has already
        // restored it, so only the reference is re-fetched, which keeps a second fragment out of
        // R.id.fragment.
        if (savedInstanceState == null) {

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // An existing fragment on the presenter is reused instead of a new one being built.
            if (trigger.fragment == null)
                trigger.fragment = TriggerActionDetailFragment.newInstance(trigger.hardwareId, trigger.property, trigger.afterValue);
            fragmentTransaction.add(R.id.fragment, trigger.fragment).commit();
        } else {

            trigger.fragment = (TriggerActionDetailFragment) fragmentManager.findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected void onDestroy() {

        // Closes the Realm opened in onInitialize, which the presenter also holds.
        realm.close();
        super.onDestroy();
    }

    /**
     * Builds the launch intent; its keys must match the ones onInitialize reads.
     */
    public static Intent createIntent(Context context, String hardwareId, HardwareActorProperty property, boolean afterValue) {

        Intent i = new Intent(context, TriggerActionDetailActivity.class);

        i.putExtra("hardware_id", hardwareId);
        i.putExtra("property_name", property);
        i.putExtra("property_after_value", afterValue);
        return i;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_save_tablet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        ActionDetailTrigger trigger = (ActionDetailTrigger) viewModel;
        // Only the save item produces a result; every item still goes on to super.
        if (item.getItemId() == R.id.action_save) {

            Intent resultData = new Intent();
            // getUpdatedProperty writes the editor's current value into the property before
            // returning it.
            resultData.putExtra("hardware_sensor", trigger.fragment.getUpdatedProperty());

            trigger.router.finishWithResultOk(resultData);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {

        return R.layout.activity_trigger_action_detail;
    }

    @Override
    public final Presenter getViewModel() {

        // The sync manager supplies the TabletConfig that the presenter's onDestroy checks.
        return new ActionDetailTrigger(this, getHardwareManager(), Dorrivik.getSyncManager(), new ActivityNavigator(this), realm, hardwareId, property, afterValue);
    }
}
