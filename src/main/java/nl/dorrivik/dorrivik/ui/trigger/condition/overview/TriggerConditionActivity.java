/*
 * Hosts the condition overview editor for any Condition type that is also Parcelable. onInitialize
 * reads the condition, alarm type and service id from the intent, and getViewModel wraps them in a
 * ConditionOverviewTrigger. onCreate then adds or restores the ConditionOverviewFragment that the
 * presenter points at. Save returns the fragment's condition under the same "trigger_condition"
 * key it was launched with, so callers read the edited copy with the key they wrote.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.BaseActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.ConditionOverviewFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Condition;
import nl.malert.mobile.R;

public class TriggerConditionActivity<C extends Condition & Parcelable> extends BaseActivity implements ConditionOverviewView
{
    private C condition;
    private AlarmType alarmType;
    private String serviceId;

    @Override
    public final Presenter getViewModel()
    {
        // The presenter gets whatever the three fields hold at call time; onInitialize sets them
        // from the intent.
        return new ConditionOverviewTrigger<>(condition, Dorrivik.getSyncManager(), new ActivityNavigator(this), alarmType, serviceId);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The toolbar is looked up by id here instead of through a binding.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ConditionOverviewTrigger<C> overviewPresenter = (ConditionOverviewTrigger<C>) viewModel;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if ( savedInstanceState == null )
        {
            // create the fragment on first start, else reuse the restored one
            overviewPresenter.fragment = ConditionOverviewFragment.newInstance(overviewPresenter.condition, overviewPresenter.alarmType, overviewPresenter.serviceId);
            fragmentManager.beginTransaction()
                    .add(R.id.fragment, overviewPresenter.fragment)
                    .commit();
            return;
        }
        // On recreation the framework restores the fragment itself, so only the presenter's
        // reference is refreshed. Adding it again would place a second copy in the container.
        overviewPresenter.fragment = (ConditionOverviewFragment) fragmentManager.findFragmentById(R.id.fragment);
    }

    @Override
    protected final void onInitialize(Bundle savedInstanceState)
    {
        super.onInitialize(savedInstanceState);
        flag = true;

        condition = getIntent().getParcelableExtra("trigger_condition");
        // The alarm_type extra is read back as a Serializable and cast to AlarmType.
        alarmType = (AlarmType) getIntent().getSerializableExtra("alarm_type");
        serviceId = getIntent().getStringExtra("service_id");
    }

    @SuppressWarnings("unchecked")
    public static < C extends Condition & Parcelable> Intent createIntent(Context callingActivity, C condition, String serviceId, AlarmType alarmType)
    {
        Intent intent = new Intent(callingActivity, TriggerConditionActivity.class);
        // The cast selects the Parcelable overload, so onInitialize reads the condition back with
        // getParcelableExtra.
        intent.putExtra("trigger_condition", (Parcelable) condition);
        intent.putExtra("alarm_type", alarmType);
        intent.putExtra("service_id", serviceId);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_save_tablet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onOptionsItemSelected(MenuItem item)
    {
        ConditionOverviewTrigger<C> overviewPresenter = (ConditionOverviewTrigger<C>) viewModel;
        if ( item.getItemId() == R.id.action_save )
        {
            Intent resultIntent = new Intent();
            // The fragment used here is the one onCreate assigned, whether newly added or
            // restored.
            resultIntent.putExtra("trigger_condition", (Parcelable) overviewPresenter.fragment.getCondition());
            overviewPresenter.resultCallback.finishWithResultOk(resultIntent);
        }
        // Every item, saved or not, still reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_trigger_condition;
    }
}
