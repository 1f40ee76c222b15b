/*
 * Condition wizard fragment typed for care alarms, their conditions and their actions. newInstance
 * stores the alarm, service id and alarm type as arguments built by
 * ConditionWizardFragment.createArguments.
 */
package nl.dorrivik.dorrivik.ui.trigger.care.overview.condition;

import android.os.Bundle;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.customalarm.AlarmAction;
import nl.dorrivik.data.models.customalarm.AlarmCondition;

public final class ConditionFragment extends ConditionWizardFragment<
        AlarmCondition,
        AlarmAction,
        CustomAlarm> {

    public static ConditionFragment newInstance(
            CustomAlarm alarm,
            String serviceId,
            AlarmType alarmType) {

        ConditionFragment fragment = new ConditionFragment();
        Bundle bundle = ConditionWizardFragment.createArguments(alarm, serviceId, alarmType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
