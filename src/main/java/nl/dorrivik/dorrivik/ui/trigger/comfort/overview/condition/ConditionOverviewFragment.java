/*
 * Condition list for the comfort overview, reusing ConditionWizardFragment with Trigger types.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview.condition;

import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardFragment;

public final class ConditionOverviewFragment
    extends ConditionWizardFragment<TriggerCondition, TriggerAction, Trigger> {

    /**
     * Builds the argument Bundle with the base class's createArguments rather than with keys of
     * its own.
     */
    public static ConditionOverviewFragment newInstance(Trigger trigger, String serviceId, AlarmType alarmType) {
        ConditionOverviewFragment fragment = new ConditionOverviewFragment();
        fragment.setArguments(createArguments(trigger ,serviceId, alarmType));

        return fragment;
    }
}
