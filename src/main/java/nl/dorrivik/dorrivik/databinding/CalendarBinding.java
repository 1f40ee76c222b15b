/*
 * Holds the calendar list view, the title view and the AppointmentListPresenter reference that
 * CalendarBindingImpl and CalendarListBindingImpl share. The title view can be null, because
 * CalendarListBindingImpl passes none.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.overview.list.AppointmentListPresenter;

public abstract class CalendarBinding extends ViewDataBinding {

    public final RecyclerView calendarRecyclerView;
    public final TextView calendarTitleView;

    protected AppointmentListPresenter viewModel;

    protected CalendarBinding(final DataBindingComponent bindingComponent,
            final View root, final RecyclerView calendarRecyclerView, final TextView calendarTitleView) {
        // Reserves one observable slot, index 0.
        super(bindingComponent, root, 1);
        this.calendarRecyclerView = calendarRecyclerView;
        this.calendarTitleView = calendarTitleView;
    }
}
