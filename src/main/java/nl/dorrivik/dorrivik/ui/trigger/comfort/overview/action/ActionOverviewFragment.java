/*
 * Action list for the comfort overview. It reuses TriggerActionWizardFragment with Trigger types
 * and adds only a factory.
 */
package nl.dorrivik.dorrivik.ui.trigger.comfort.overview.action;

import android.os.Bundle;
import android.os.Parcelable;

import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.AlarmType;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.action.TriggerActionWizardFragment;

public final class ActionOverviewFragment
    extends TriggerActionWizardFragment<TriggerCondition, TriggerAction, Trigger> {

    /**
     * The bound requires the trigger to be both a BaseTrigger and Parcelable, so it can go into
     * the Bundle under "trigger", next to "service_id" and the serialized alarm type.
     */
    public static <C extends Condition, A extends Action, T extends BaseTrigger<A, C>
        & Parcelable> ActionOverviewFragment newInstance(T trigger, String serviceId,
        AlarmType alarmType) {
        ActionOverviewFragment fragment = new ActionOverviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("trigger", trigger);
        args.putString("service_id", serviceId);
        args.putSerializable("alarm_type", alarmType);
        fragment.setArguments(args);

        return fragment;
    }
}
