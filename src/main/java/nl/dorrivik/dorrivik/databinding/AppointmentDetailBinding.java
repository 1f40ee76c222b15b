/*
 * Declares the typed view handles and the presenter slot for an appointment editing form, which
 * AppointmentDetailBindingImpl fills in and keeps in sync. Subclasses pass in the seven views they
 * have already looked up from the layout, and the presenter field is the only source the rebind
 * pass reads from.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.detail.edit.AppointmentDetailPresenter;

public abstract class AppointmentDetailBinding extends ViewDataBinding {


    public final TextView endDateButton;
    public final TextView endTimeView;
    public final TextView startDateView;
    public final TextView startTimeView;
    public final Switch wholeDaySwitch;
    public final LinearLayout containerLayout;
    public final TextView visibilityView;

    /**
     * Set by the implementation's setVariable(int, Object). It is read on each rebind, and a null value leaves
     * the views with default values.
     */
    protected AppointmentDetailPresenter viewModel;

    protected AppointmentDetailBinding(final DataBindingComponent bindingComponent,
            final View root, final TextView endDateButton, final TextView endTimeView, final TextView startDateView, final TextView startTimeView, final Switch wholeDaySwitch, final LinearLayout containerLayout, final TextView visibilityView) {
        // The count of 1 reserves one observable slot. The implementation registers the presenter
        // in slot 0, and the presenter's changes come back through onFieldChange.
        super(bindingComponent, root, 1);
        this.endDateButton = endDateButton;
        this.endTimeView = endTimeView;
        this.startDateView = startDateView;
        this.startTimeView = startTimeView;
        this.wholeDaySwitch = wholeDaySwitch;
        this.containerLayout = containerLayout;
        this.visibilityView = visibilityView;
    }
}
