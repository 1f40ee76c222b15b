/*
 * Keeps a live Realm query of appointments ending after now, sorted by start date. Each change to
 * it reaches refresh through AppointmentsChangeListener, and refresh runs updateDetail. On large
 * tablets updateDetail keeps a detail fragment beside the list for the selected appointment,
 * falling back to the first one; on other devices a selection opens AppointmentDetailActivity
 * instead. The list fragment reports selections through onAppointmentSelected, and selectedId
 * survives recreation under "selected_appointment".
 */
package nl.dorrivik.dorrivik.ui.appointments.overview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.TabletConfig;
import nl.dorrivik.dorrivik.ui.appointments.detail.AppointmentDetailActivity;
import nl.dorrivik.dorrivik.ui.appointments.detail.edit.AppointmentDetailFragment;
import nl.dorrivik.dorrivik.ui.appointments.overview.list.AppointmentListFragment;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.data.models.Appointment;

public final class AppointmentOverviewPresenter extends BasePresenter
  implements AppointmentListFragment.AppointmentSelectionListener,
  AppointmentOverviewHost
{
  public View.OnClickListener addClickListener;

  AppointmentListFragment listFragment;

  private final TabletConfig config;
  private final Context context;
  private final Navigator navigator;
  private Realm realm;
  private RealmResults<Appointment> appointments;
  private final OrderedRealmCollectionChangeListener<RealmResults<Appointment>> appointmentsListener;
  private String selectedId;
  private AppointmentDetailFragment detailPresenter;

  public AppointmentOverviewPresenter(final Context context,
                                      final Realm realm,
                                      final Navigator navigator,
                                      final TabletConfig config)
  {
    this.addClickListener = new AddAppointmentClickListener(this);
    this.appointmentsListener = new AppointmentsChangeListener(this);
    this.context = context;
    this.navigator = navigator;
    this.config = config;
    this.realm = realm;
  }

  @Override
  public final void attach(final BaseView view,
                           final Bundle savedInstanceState)
  {
    super.attach((AppointmentOverviewView) view, savedInstanceState);
    // Builds the query and registers the change listener, so later Realm changes reach refresh.
    getAppointments();
  }

  private void updateDetail()
  {
    if (this.config.isNotLargeTablet)
    {
      return;
    }

    // An open detail is kept only while the list is non-empty and the selected appointment still
    // exists.
    if(this.detailPresenter != null)
    {
      // We have a detail view open, make sure it's still supposed to be there
      if(this.getAppointments().size() == 0)
      {
        ((AppointmentOverviewView) this.view).showListFragment(this.detailPresenter);
        this.detailPresenter = null;
        return;
      }
      // findAppointment matches by Id across all Appointment rows, not only the filtered results,
      // so an appointment that has already ended still counts as found.
      Appointment appointment = this.findAppointment(this.selectedId);
      if(appointment == null)
      {
        ((AppointmentOverviewView) this.view).showListFragment(this.detailPresenter);
        this.detailPresenter = null;
        // Example: the list holds A and B, B is selected, and B is deleted. The detail is removed
        // and selectedId is cleared, then the steps below pick A and show it.
        this.selectedId = null;
        // Display detail anew in the next step
      }
      else
      {
        return;
      }
    }

    if(this.getAppointments().size() == 0)
    {
      // Nothing to show
      return;
    }

    Appointment appointment;
    if (this.selectedId != null)
    {
      appointment = this.findAppointment(this.selectedId);
    }
    else
    {
      appointment = this.getAppointments().first();
      this.selectedId = appointment.getId();
    }

    // Also reached when a restored selectedId no longer matches any appointment.
    if (appointment == null)
    {
      // The selected appointment no longer exists, fall back to the first one
      appointment = this.getAppointments().first();
      this.selectedId = appointment.getId();
    }

    if(this.detailPresenter == null)
    {
      // Highlights the row in the list, then creates the detail fragment. Invalidating the menu
      // rebuilds it so the fragment's options menu, enabled by setHasOptionsMenu, appears.
      this.listFragment.selectAppointment(appointment.getId());

      this.detailPresenter = AppointmentDetailFragment.newInstance(appointment, false);
      this.detailPresenter.setHasOptionsMenu(true);
      this.navigator.invalidateMenu();

      ((AppointmentOverviewView) this.view).showDetailFragment(this.detailPresenter);
    }
  }

  //region Base presenter

  @Override
  protected final void onRestoreState(final Bundle savedInstanceState)
  {
    super.onRestoreState(savedInstanceState);
    // getString yields null when the key is absent; with no selection, updateDetail picks the
    // first appointment.
    this.selectedId = savedInstanceState.getString("selected_appointment");
  }

  @Override
  public final void onSaveState(final Bundle outState)
  {
    super.onSaveState(outState);
    outState.putString("selected_appointment", this.selectedId);
  }

  //endregion

  final void openNewAppointment()
  {
    // An unmanaged appointment with visibility "All" goes to the detail activity; the third
    // argument is true here and false when opening an existing appointment.
    Appointment appointment = new Appointment();
    appointment.setVisibility("All");
    Intent createIntent = AppointmentDetailActivity.createIntent(this.context, appointment, true);
    this.navigator.startActivity(createIntent);
  }

  @Override
  public final void onAppointmentSelected(final Appointment appointment)
  {
    this.selectedId = appointment.getId();
    // The activity passes Dorrivik.getSyncManager() as config, so with that wiring both tablet
    // checks read the same object.
    if (Dorrivik.getSyncManager().isNotLargeTablet)
    {
      Intent intent = AppointmentDetailActivity.createIntent(this.context, appointment, false);
      this.navigator.startActivity(intent);
    }
    else
    {
      if (!this.config.isNotLargeTablet)
      {
        if(this.detailPresenter == null)
        {
          // Creates the detail fragment when none exists yet, so updateAppointment below has a
          // target.
          updateDetail();
        }

        this.detailPresenter.updateAppointment(appointment);
      }
    }
  }

  public final int emptyViewVisibility()
  {
    if (getAppointments().size() == 0)
    {
      return View.VISIBLE;
    }
    return View.GONE;
  }

  public final RealmResults<Appointment> getAppointments()
  {
    if (this.appointments == null)
    {
      // new Date() is read once, when the query is built, so the end-date cutoff stays fixed at
      // that moment for the life of these results. The listener is registered only on this first
      // build.
      this.appointments = this.realm.where(Appointment.class)
                                    .greaterThan("EndDate", new Date())
                                    .findAllSorted("StartDate");
      this.appointments.addChangeListener(this.appointmentsListener);
    }
    return this.appointments;
  }

  private Appointment findAppointment(String selectedId)
  {
    return this.realm.where(Appointment.class)
                     .equalTo("Id", selectedId)
                     .findFirst();
  }

  final void refresh()
  {
    // property change notifications
    notifyPropertyChanged(51);
    notifyPropertyChanged(40);
    // After notifying bound properties, rechecks whether the detail pane still matches the list.
    updateDetail();
  }

  @Override
  public final void detach()
  {
    if (this.getAppointments() != null)
    {
      // Clears every change listener on the results, so refresh stops firing after detach.
      this.getAppointments().removeAllChangeListeners();
    }
    super.detach();
  }
}
