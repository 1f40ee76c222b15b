/*
 * Shows one trigger on its own screen, with a toolbar menu to save, duplicate or delete it.
 * onInitialize reads the trigger and service id from the intent and obtains a Realm. getViewModel
 * builds a TriggerOverviewPresenter from those fields. onCreate then places a wizard-mode
 * TriggerOverviewFragment and stores it in the presenter so the menu actions can reach it. Save
 * and delete hand the trigger to UpdateConfigResultHandler and close the screen through the
 * presenter's navigator.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview;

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
import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail.TriggerOverviewFragment;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Trigger;
import nl.malert.mobile.R;

public class TriggerOverviewActivity extends BaseActivity implements TriggerOverviewView {

    /**
     * Filled in onInitialize and passed to the presenter in getViewModel, so they must be set
     * before that call.
     */
    private Trigger trigger;
    private String serviceId;
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trigger_overview2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // viewModel holds the presenter built in getViewModel; the cast gives access to its
        // package-visible fields.
        TriggerOverviewPresenter presenter = (TriggerOverviewPresenter) this.viewModel;

        final FragmentManager fm = getSupportFragmentManager();
        // On a fresh start the child is created in wizard mode, which hides its own menu and
        // leaves actions to this activity's menu. After recreation the FragmentManager has already
        // restored the child, so it is re-fetched by container id rather than adding a second one.
        if (savedInstanceState == null) {
            presenter.fragment = TriggerOverviewFragment.newWizardInstance(presenter.getTrigger(), presenter.serviceId);
            fm.beginTransaction().add(R.id.fragment,
                    presenter.fragment).commit();
        } else {
            presenter.fragment = (TriggerOverviewFragment) fm.findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm obtained in onInitialize, after the base teardown.
        realm.close();
    }

    @Override
    protected final void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);

        trigger = getIntent().getParcelableExtra("trigger");
        serviceId = getIntent().getStringExtra("service_id");

        realm = Dorrivik.getRealm();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_trigger_overview2;
    }

    @Override
    public final Presenter getViewModel() {
        return new TriggerOverviewPresenter(this, Dorrivik.getSyncManager(), realm,
                new ActivityNavigator(this), trigger, serviceId);
    }

    /**
     * The extra keys must match the ones read in onInitialize.
     */
    public static Intent createIntent(Context context, Trigger trigger, String serviceId) {
        Intent intent = new Intent(context, TriggerOverviewActivity.class);
        intent.putExtra("trigger", trigger);
        intent.putExtra("service_id", serviceId);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TriggerOverviewPresenter presenter = (TriggerOverviewPresenter) this.viewModel;
        MenuInflater inflater = getMenuInflater();

        // Phones and smaller tablets get menu_triggers_scenes; large tablets get menu_save_tablet.
        if (presenter.api.isNotLargeTablet) {
            inflater.inflate(R.menu.menu_triggers_scenes, menu);
        } else {
            inflater.inflate(R.menu.menu_save_tablet, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TriggerOverviewPresenter presenter = (TriggerOverviewPresenter) this.viewModel;
        switch (item.getItemId()) {
            case R.id.action_save:
                UpdateConfigResultHandler.updateTrigger(presenter.getTrigger());
                presenter.navigator.finish();
                break;
            case R.id.action_duplicate:
                // Changes the presenter's own trigger object: it gets a fresh random id and a name
                // prefixed with the copy string, so "Night" becomes "<copy> Night". It is only
                // redisplayed here; a later save passes it, with the new id, to updateTrigger.
                Trigger trigger = presenter.getTrigger();
                trigger.setId(UUID.randomUUID().toString());
                trigger.setName(String.format("%s %s", presenter.context.getText(R.string.copy),
                        trigger.getName()));
                presenter.fragment.showTrigger(trigger);
                break;
            case R.id.action_delete:
                UpdateConfigResultHandler.deleteTrigger(presenter.getTrigger().getId());
                presenter.navigator.finish();
                break;
        }

        return false;
    }

    /**
     * Empty: the trigger lives in the presenter, so this view method stores nothing, and
     * getTrigger below returns null.
     */
    @Override
    public final void setTrigger(BaseTrigger trigger) {

    }

    @Override
    public final BaseTrigger getTrigger() {

        return null;
    }
}
