/*
 * A view contract for a wizard screen that holds a parcelable trigger. The host swaps the trigger
 * with setTrigger and reads it back with getTrigger.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general;

import android.os.Parcelable;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.data.models.Action;
import nl.dorrivik.data.models.BaseTrigger;
import nl.dorrivik.data.models.Condition;

public interface TriggerWizardHost<C extends Condition, A extends Action, T extends BaseTrigger<A, C> & Parcelable> extends BaseView {

    void setTrigger(T trigger);

    T getTrigger();
}
