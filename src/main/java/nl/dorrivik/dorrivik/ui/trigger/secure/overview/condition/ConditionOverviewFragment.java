/*
 * Condition pane for a custom alarm, fixing the generic condition wizard fragment to alarm
 * conditions and actions. newInstance packs the trigger, service id and alarm type with
 * createArguments, whereas the overview fragment uses the default constructor with
 * createSmallArguments.
 */
package nl.dorrivik.dorrivik.ui.trigger.secure.overview.condition;

import android.os.Bundle;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardFragment;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.customalarm.AlarmAction;
import nl.dorrivik.data.models.customalarm.AlarmCondition;

public final class ConditionOverviewFragment
        extends ConditionWizardFragment<AlarmCondition, AlarmAction, CustomAlarm> {
    public static ConditionOverviewFragment newInstance(CustomAlarm trigger, String serviceId, AlarmType alarmType) {
        ConditionOverviewFragment fragment = new ConditionOverviewFragment();
        Bundle arguments = ConditionWizardFragment.createArguments(trigger, serviceId, alarmType);
        fragment.setArguments(arguments);

        return fragment;
    }
}
