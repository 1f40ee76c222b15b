/*
 * Declares the shared shape of a timer binding: the public TimerControl and the presenter field
 * the subclass reads and writes. The subclass supplies the control from its view array.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.general.time.fragment.TimeSelectorFragmentPresenter;
import nl.dorrivik.comfortcontrols.TimerControl;

public abstract class TimerBindingBase extends android.databinding.ViewDataBinding {
    /**
     * Set by the subclass's setVariable(); the inverse listener writes back into it only while it
     * is non-null.
     */
    protected TimeSelectorFragmentPresenter timeViewModel;
    public final TimerControl timerControl;

    protected TimerBindingBase(android.databinding.DataBindingComponent component, View view, TimerControl timerControl) {
        // One observable slot is reserved, which the subclass fills with the presenter.
        super(component, view, 1);
        this.timerControl = timerControl;
    }
}
