/*
 * Base for the calendar screen binding: it keeps the presenter reference and exposes the title and
 * list views, which the subclass takes from its mapped view array.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.notes.overview.list.NoteOverviewFragmentPresenter;

public abstract class CalendarBindingBase extends ViewDataBinding {

    protected NoteOverviewFragmentPresenter mCalendarModel;
    public final RecyclerView calendarList;
    public final TextView calendarTitle;

    protected CalendarBindingBase(DataBindingComponent bindingComponent, View root, RecyclerView calendarList, TextView calendarTitle) {
        // The 1 reserves one observable slot, which the subclass fills with updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        this.calendarList = calendarList;
        this.calendarTitle = calendarTitle;
    }
}
