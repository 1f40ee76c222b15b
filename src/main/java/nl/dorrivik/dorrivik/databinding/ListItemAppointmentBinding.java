/*
 * Abstract binding for one appointment list row, exposing its time, location and title text views,
 * an action button and an AppointmentItem view model. inflate builds a row through
 * DataBindingUtil, and subclasses supply the view fields.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.overview.list2.AppointmentItem;
import nl.malert.mobile.R;

public abstract class  ListItemAppointmentBinding extends ViewDataBinding {

  protected AppointmentItem mViewModel;

  public final TextView timeView;

  public final TextView locationView;

  public final TextView titleView;

  public final ImageButton actionButton;

  protected ListItemAppointmentBinding(DataBindingComponent _bindingComponent, View _root,
      TextView timeView, TextView locationView, TextView titleView,
      ImageButton actionButton) {
    super(_bindingComponent, _root, 1);
    this.timeView = timeView;
    this.locationView = locationView;
    this.titleView = titleView;
    this.actionButton = actionButton;
  }

  public static ListItemAppointmentBinding inflate(LayoutInflater inflater,
      ViewGroup root) {
    // attachToParent is false, so the row only borrows root's layout params and the caller, such
    // as a list adapter, must add it to the parent.
    return (ListItemAppointmentBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_appointment, root, false, DataBindingUtil.getDefaultComponent());
  }
}
