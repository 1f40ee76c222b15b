/*
 * Hosts the condition detail editor. It reads the hardware id and sensor property from its
 * launching intent, builds a ConditionDetailTrigger with them, and places a
 * ConditionDetailFragment in the fragment container. The toolbar title comes from the presenter's
 * property lookup. Choosing save collects the fragment's edited property and returns it under
 * "hardware_sensor". The activity owns a Realm instance, which it closes in onDestroy.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.ConditionDetailBinding;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.condition.detail.sensor.ConditionDetailFragment;
import nl.dorrivik.data.models.HardwareSensorProperty;
import nl.malert.mobile.R;

public class TriggerConditionDetailActivity extends BaseActivity implements ConditionDetailView {
    private String hardwareId;
    private HardwareSensorProperty sensorProperty;
    private Realm realm;

    @Override
    public final Presenter getViewModel() {
        // The presenter receives whatever realm, hardwareId and sensorProperty hold when this
        // runs; onInitialize is where they are set from the intent.
        return new ConditionDetailTrigger(getHardwareManager(), Dorrivik.getSyncManager(), new ActivityNavigator(this), realm, hardwareId, sensorProperty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding is cast to the generated ConditionDetailBinding, so the layout must expose a
        // toolbar.
        setSupportActionBar(((ConditionDetailBinding) binding).toolbar);

        if (getDelegate().getSupportActionBar() != null) {
            ActionBar actionBar = getDelegate().getSupportActionBar();
            ConditionDetailTrigger detailPresenter = (ConditionDetailTrigger) viewModel;
            // An unresolved property gives an empty title. When the first findProperty call
            // succeeds, the second reuses the definition it cached.
            actionBar.setTitle(detailPresenter.findProperty() != null ? detailPresenter.findProperty().getTitle() : "");
        }

        ConditionDetailTrigger detailPresenter = (ConditionDetailTrigger) viewModel;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            // create the fragment on first start, else reuse the restored one
            detailPresenter.fragment = ConditionDetailFragment.newInstance(detailPresenter.hardwareId, detailPresenter.sensorProperty);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment, detailPresenter.fragment)
                    .commit();
            return;
        }
        // After recreation the framework has already re-added the fragment, so only the
        // presenter's reference is restored. Adding it again would stack a second copy in the
        // container.
        detailPresenter.fragment = (ConditionDetailFragment) fragmentManager.findFragmentById(R.id.fragment);
    }

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        flag = true;

        realm = Dorrivik.getRealm();
        hardwareId = getIntent().getStringExtra("hardware_id");
        // The "property_mame" key must match the one createIntent writes.
        sensorProperty = getIntent().getParcelableExtra("property_mame");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDestroy() {
        // Closes the Realm opened in onInitialize, which was also handed to the presenter for
        // findProperty.
        realm.close();
        super.onDestroy();
    }

    /**
     * Builds the launch intent whose two extras onInitialize reads back.
     */
    public static Intent createIntent(Context callingActivity, String hardwareId, HardwareSensorProperty property) {
        Intent intent = new Intent(callingActivity, TriggerConditionDetailActivity.class);
        intent.putExtra("hardware_id", hardwareId);
        intent.putExtra("property_mame", property);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_tablet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ConditionDetailTrigger detailPresenter = (ConditionDetailTrigger) viewModel;
        if (item.getItemId() == R.id.action_save) {
            Intent resultIntent = new Intent();
            // collectResult needs the fragment from onCreate.
            resultIntent.putExtra("hardware_sensor", detailPresenter.fragment.collectResult());
            detailPresenter.resultCallback.finishWithResultOk(resultIntent);
        }
        // Other menu items skip result handling and go straight to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_trigger_condition_detail;
    }
}
