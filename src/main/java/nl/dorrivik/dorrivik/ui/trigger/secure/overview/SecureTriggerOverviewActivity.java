package nl.dorrivik.dorrivik.ui.trigger.secure.overview;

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
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail.SecureTriggerOverviewFragment;
import nl.dorrivik.dorrivik.websocket.UpdateConfigResultHandler;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

/**
 * Hosts the secure trigger overview for the custom alarm passed in the intent. Its own menu
 * deletes, duplicates or saves that alarm.
 */
public class SecureTriggerOverviewActivity extends BaseActivity
        implements SecureTriggerOverviewScreen {
    private CustomAlarm alarm;
    private Realm realm;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Content
        final SecureTriggerOverviewPresenter presenter = (SecureTriggerOverviewPresenter) viewModel;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new wizard-mode fragment is added only on first creation. After recreation the
        // fragment manager restores the old one, so the presenter is pointed at that instance
        // instead of a second copy being added.
        if (savedInstanceState == null) {
            presenter.fragment = SecureTriggerOverviewFragment.newWizardInstance(presenter.getCurrentPage2());
            fragmentManager.beginTransaction()
                    .add(R.id.fragment, presenter.fragment)
                    .commit();
        } else {
            presenter.fragment = (SecureTriggerOverviewFragment) fragmentManager.findFragmentById(R.id.fragment);
        }
    }

    /**
     * The alarm travels as the "custom_alarm" parcelable extra, the same key onInitialize reads
     * back.
     */
    public static Intent createIntent(Context context, CustomAlarm alarm) {
        Intent intent = new Intent(context, SecureTriggerOverviewActivity.class);
        intent.putExtra("custom_alarm", alarm);

        return intent;
    }

    @Override
    protected final void onInitialize(final Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);
        // createViewModel hands both alarm and realm to the presenter, so they must be set before
        // the presenter is built.
        alarm = getIntent().getParcelableExtra("custom_alarm");
        realm = Dorrivik.getRealm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the realm taken in onInitialize; it stays open for the activity's whole life.
        realm.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SecureTriggerOverviewPresenter presenter = (SecureTriggerOverviewPresenter) viewModel;
        MenuInflater menuInflater = getMenuInflater();
        // Phones and smaller tablets get the triggers/scenes menu; large tablets get only the save
        // menu.
        if (presenter.service.isNotLargeTablet) {
            menuInflater.inflate(R.menu.menu_triggers_scenes, menu);
        } else {
            menuInflater.inflate(R.menu.menu_save_tablet, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SecureTriggerOverviewPresenter presenter = (SecureTriggerOverviewPresenter) viewModel;
        CustomAlarm alarm;
        switch (item.getItemId()) {
            // Delete and save both pass the current alarm to UpdateConfigResultHandler and then
            // finish the activity.
            case R.id.action_delete:
                UpdateConfigResultHandler.deleteCustomAlarm(presenter.getCurrentPage2().getId());
                presenter.navigator.finish();
                break;
            case R.id.action_duplicate:
                // The current alarm gets a new random id and a prefixed name, for example "Door"
                // becomes "<copy text> Door", and is shown again. Nothing is sent from this
                // branch.
                alarm = presenter.getCurrentPage2();
                alarm.setId(UUID.randomUUID().toString());
                alarm.setName(String.format("%s %s", presenter.context.getText(R.string.copy), alarm.getName()));
                presenter.fragment.showAlarm(alarm);
                break;
            case R.id.action_save:
                UpdateConfigResultHandler.updateCustomAlarm(presenter.getCurrentPage2());
                presenter.navigator.finish();
                break;
        }
        return false;
    }

    @Override
    public final Presenter createViewModel() {
        return new SecureTriggerOverviewPresenter(this, Dorrivik.getSyncManager(), realm,
                new ActivityNavigator(this), alarm);
    }

    /**
     * Always null here; the alarm being edited is read from the presenter instead.
     */
    @Override
    public final BaseTrigger getCurrentPage2() {
        return null;
    }

    @Override
    public final void onTriggerChanged(BaseTrigger alarm) {
        // NOP
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_secure_trigger_overview;
    }
}
