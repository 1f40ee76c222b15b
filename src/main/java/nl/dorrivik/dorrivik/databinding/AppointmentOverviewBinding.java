/*
 * Abstract base for bindings of the appointment overview layout, with the content container and
 * the two fragment frames as public views and a presenter model that subclasses set through
 * setModel. The super call passes 1, the number of observed fields, which matches slot 0, where
 * subclasses register the model. The empty variant passes null for contentContainer and
 * detailFragment.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewPresenter;

public abstract class AppointmentOverviewBinding extends android.databinding.ViewDataBinding {

 public final LinearLayout contentContainer;
 public final FrameLayout detailFragment;
 public final FrameLayout fragment;

 protected AppointmentOverviewPresenter model;
 protected AppointmentOverviewBinding(android.databinding.DataBindingComponent bindingComponent, View root_, LinearLayout contentContainer, FrameLayout detailFragment, FrameLayout fragment) {
 super(bindingComponent, root_, 1 );
 this.contentContainer = contentContainer;
 this.detailFragment = detailFragment;
 this.fragment = fragment;
 }

 public abstract void setModel( AppointmentOverviewPresenter model);
}
