/*
 * Contract between the condition wizard fragment and its presenter, typed on the condition, action
 * and trigger types.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition;

import android.os.Parcelable;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;

interface ConditionWizardContract<C extends Condition, A extends Action, T extends BaseTrigger<A, C> & Parcelable> extends TriggerWizardHost<C, A, T> {
}
