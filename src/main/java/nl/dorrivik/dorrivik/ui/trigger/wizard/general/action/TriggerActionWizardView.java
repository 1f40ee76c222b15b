/*
 * View side of the action step. It adds refreshAdapter, which the presenter calls after
 * reloadTrigger so the list rebinds to a freshly built adapter.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action;

import android.os.Parcelable;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.TriggerWizardHost;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;

interface TriggerActionWizardView <C extends Condition, A extends Action, T extends BaseTrigger<A, C> & Parcelable>  extends TriggerWizardHost<C, A, T>
{
    void refreshAdapter();
}
