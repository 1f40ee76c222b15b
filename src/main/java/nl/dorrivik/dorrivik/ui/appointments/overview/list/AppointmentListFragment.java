/*
 * Shows upcoming appointments in a RecyclerView. Its layout manager, adapter and scroll listener
 * come from an AppointmentListPresenter built on the fragment's own Realm handle. Row selections
 * travel from the presenter through onAppointmentSelected to the listener the host activity
 * assigns, and the host highlights a row through selectAppointment.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.databinding.CalendarBinding;
import nl.dorrivik.dorrivik.ui.base.TransitionFragment;
import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;
import nl.dorrivik.data.models.Appointment;
import nl.malert.mobile.R;

public final class AppointmentListFragment extends TransitionFragment
  implements AppointmentListView
{
  //region Creation

  public static AppointmentListFragment newInstance()
  {
    return new AppointmentListFragment();
  }

  //endregion

  //region MVP

  @Override
  protected final void onViewModelReady(final Bundle savedInstanceState)
  {
    super.onViewModelReady(savedInstanceState);

    // This handle is closed in onDestroy(), so this fragment owns it. The presenter receives it in
    // createViewModel.
    this.realm = Dorrivik.getRealm();
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.fragment_appointment_overview;
  }

  @Override
  protected final Presenter createViewModel()
  {
    return new AppointmentListPresenter(getActivity(), this.realm);
  }

  //endregion

  public AppointmentSelectionListener listener;
  private Realm realm;

  @Override
  public final View onCreateView(final LayoutInflater inflater,
                      final ViewGroup container,
                      final Bundle savedInstanceState)
  {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    RecyclerView calendarRecyclerView = ((CalendarBinding) this.binding).calendarRecyclerView;

    AppointmentListPresenter vm = (AppointmentListPresenter) this.viewModel;
    // The manager is kept on the presenter and reused. The presenter's scroll listener reads that
    // same field, so both refer to the manager set on this RecyclerView.
    if (vm.layoutManager == null)
    {
      vm.layoutManager = new LinearLayoutManager(vm.context);
    }
    calendarRecyclerView.setLayoutManager(vm.layoutManager);
    calendarRecyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), LinearLayoutManager.VERTICAL));
    ((CalendarBinding) this.binding)
      .calendarRecyclerView
      .setAdapter(((AppointmentListPresenter) this.viewModel).getAdapter());
    // Scroll events drive the presenter's paging requests.
    calendarRecyclerView.addOnScrollListener(((AppointmentListPresenter) this.viewModel).scrollListener);

    return view;
  }

  @Override
  public final void onDestroy()
  {
    // Closes the handle the presenter was built with, before super.onDestroy.
    this.realm.close();
    super.onDestroy();
  }

  // region Interactions

  @Override
  public final void onAppointmentSelected(final Appointment appointment)
  {
    // Until the host assigns listener, selections are dropped here.
    if (this.listener != null)
    {
      this.listener.onAppointmentSelected(appointment);
    }
  }

  /**
   * Marks the row in the adapter, which getAdapter builds on first use if needed.
   */
  public final void selectAppointment(final String appointmentId)
  {
    ((AppointmentListPresenter) this.viewModel).getAdapter().setSelectedId(appointmentId);
  }

  //endregion

  public interface AppointmentSelectionListener
  {
    /**
     * Implemented by AppointmentOverviewPresenter, which receives the unmanaged copies produced in
     * AppointmentListPresenter.onSelected.
     */
    void onAppointmentSelected(Appointment appointment);
  }
}
