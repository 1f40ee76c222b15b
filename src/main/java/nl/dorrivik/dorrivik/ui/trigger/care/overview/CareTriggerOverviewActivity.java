package nl.dorrivik.dorrivik.ui.trigger.care.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import io.realm.Realm;

import java.util.UUID;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.care.overview.detail.OverviewFragment;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

/**
 * Hosts the overview of one care alarm passed in the intent under "trigger", along with its save,
 * delete and duplicate actions.
 */
public class CareTriggerOverviewActivity
        extends BaseActivity
        implements TriggerWizardHost {

    private Realm realm;
    private CustomAlarm alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        CareTriggerPresenter viewModel = (CareTriggerPresenter) this.viewModel;
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only on a fresh start. After recreation it is restored by the
        // fragment manager and only looked up, so the presenter points at the restored instance
        // and no second copy is stacked.
        if(savedInstanceState == null) {
            viewModel.fragment = OverviewFragment.newWizardInstance(viewModel.getCurrentPage());
            fm.beginTransaction().add(R.id.fragment, viewModel.fragment).commit();
        } else {
            viewModel.fragment = (OverviewFragment) fm.findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // Without the "trigger" extra, alarm stays null and CareTriggerPresenter throws on
        // alarm.getSettings(), so the extra is required.
        if(getIntent() != null) {
            alarm = getIntent().getParcelableExtra("trigger");
        }
        // The activity owns this realm and closes it in onDestroy. createViewModel passes both
        // realm and alarm set here.
        realm = Dorrivik.getRealm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_care_trigger_overview;
    }

    @Override
    public final Presenter createViewModel() {
        return new CareTriggerPresenter(this, Dorrivik.getSyncManager(), realm, new ActivityNavigator(this), alarm);
    }

    /**
     * The key must match the one read in onInitialize.
     */
    public static Intent newIntent(Context context, CustomAlarm alarm) {
        Intent intent = new Intent(context, CareTriggerOverviewActivity.class);
        intent.putExtra("trigger", alarm);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        CareTriggerPresenter viewModel = (CareTriggerPresenter) this.viewModel;
        MenuInflater menuInflater = getMenuInflater();

        // When isNotLargeTablet is set, the full triggers menu is shown; otherwise only the save
        // menu.
        if(viewModel.repository.isNotLargeTablet) {
            menuInflater.inflate(R.menu.menu_triggers_scenes, menu);
        } else {
            menuInflater.inflate(R.menu.menu_save_tablet, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CareTriggerPresenter viewModel = (CareTriggerPresenter) this.viewModel;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Delete is sent by id only, then the screen closes without waiting for a result.
                String alarmId = viewModel.getCurrentPage().getId();
                UpdateConfigResultHandler.deleteCustomAlarm(alarmId);
                viewModel.navigator.finish();
                break;
            case R.id.action_duplicate:
                // The returned alarm gets a fresh random id and the name "<copy label> <old
                // name>", for example "Copy Night" when the label reads "Copy".
                CustomAlarm alarmCopy = viewModel.getCurrentPage();
                alarmCopy.setId(UUID.randomUUID().toString());
                String newName = String.format("%s %s", viewModel.context.getText(R.string.copy), alarmCopy.getName());
                alarmCopy.setName(newName);
                viewModel.fragment.updateAlarm(alarmCopy);
                break;
            case R.id.action_save:
                // Sends the current alarm, then closes without waiting for a result.
                UpdateConfigResultHandler.updateCustomAlarm(viewModel.getCurrentPage());
                viewModel.navigator.finish();
                break;
        }
        return false;
    }

    @Override
    public final BaseTrigger getCurrentPage() {
        return null;
    }

    @Override
    public final void setTrigger(BaseTrigger alarm) {

    }
}
