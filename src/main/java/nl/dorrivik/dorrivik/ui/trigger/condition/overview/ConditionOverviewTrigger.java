/*
 * Presenter for the condition overview screen. It carries the condition, alarm type and service id
 * that TriggerConditionActivity passes to a new ConditionOverviewFragment, and the activity stores
 * that fragment back here. On destroy, when isNotLargeTablet is false, the fragment's current
 * condition becomes the navigator's result under "trigger_condition".
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview;

import android.content.Intent;
import android.os.Parcelable;

import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.ConditionOverviewFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Condition;

public final class ConditionOverviewTrigger<C extends Condition & Parcelable> extends BasePresenter<ConditionOverviewView> implements ConditionOverviewPresenter {
    final C condition;
    private final TabletConfig settings;
    final AlarmType alarmType;
    final String serviceId;
    ConditionOverviewFragment fragment;

    final Navigator resultCallback;

    public ConditionOverviewTrigger(C condition, TabletConfig settings, Navigator resultCallback, AlarmType alarmType, String serviceId) {
        this.condition = condition;
        this.resultCallback = resultCallback;
        this.alarmType = alarmType;
        this.serviceId = serviceId;

        this.settings = settings;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onDestroy() {

        if ( !settings.isNotLargeTablet ) {
            // collect and save results
            Intent resultIntent = new Intent();
            // The fragment field must be assigned by now. The cast picks the Parcelable overload
            // of putExtra.
            resultIntent.putExtra("trigger_condition", (Parcelable) fragment.getCondition());
            resultCallback.setResult(resultIntent);
        }

        super.onDestroy();
    }
}
