/*
 * Base type for a layout with a public Toolbar and a SchedulePresenter variable. The 1 passed to
 * ViewDataBinding reserves a single observable slot for the subclass.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.schedule.SchedulePresenter;

public abstract class AbstractScheduleBinding extends ViewDataBinding {

        // views
        public final Toolbar toolbar;
    /**
     * Assigned by setVariable(int, Object) in the subclass.
     */
    protected SchedulePresenter scheduleModel;
    protected AbstractScheduleBinding(DataBindingComponent bindingComponent, View root, Toolbar toolbar) {super(bindingComponent, root, 1);
        this.toolbar = toolbar;}

}
