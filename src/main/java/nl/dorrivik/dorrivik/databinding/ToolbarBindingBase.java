/*
 * Base for a binding that exposes a Toolbar view and keeps an AppointmentOverviewPresenter
 * reference for its subclass; the super call reserves one observable slot.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewPresenter;

public abstract class ToolbarBindingBase extends ViewDataBinding {

    protected AppointmentOverviewPresenter appointmentsModel;
    public final Toolbar toolbar;

    protected ToolbarBindingBase(DataBindingComponent bindingComponent, View root, Toolbar toolbar) {
        super(bindingComponent, root, 1);
        this.toolbar = toolbar;
    }
}
