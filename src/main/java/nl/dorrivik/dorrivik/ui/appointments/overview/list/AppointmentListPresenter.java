/*
 * Supplies the appointment list. getAdapter lazily builds a Realm query of appointments ending
 * after now, sorted by start date, and wraps it in an AppointmentAdapter whose selection and
 * action callbacks come back here. attach sets loading and requests summaries through
 * GetAppointmentsSummaryResultHandler, and onLoaded clears loading once they arrive. The scroll
 * listener asks for the next page when the last row becomes visible. Selections leave as unmanaged
 * copies through the view, and row actions send a delete request by id.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import nl.dorrivik.dorrivik.ui.appointments.overview.list2.AppointmentAdapter;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.dorrivik.websocket.appointments.DeleteAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.GetAppointmentsSummaryResultHandler;
import nl.dorrivik.data.models.Appointment;

public final class AppointmentListPresenter extends BasePresenter
  implements AppointmentAdapter.SelectionListener,
  AppointmentListHost,
  GetAppointmentsSummaryResultHandler.SummaryListener
{
  //region Properties

  private RealmResults<Appointment> appointments;
  private final Realm realm;
  /**
   * Assigned by AppointmentListFragment in onCreateView and read by scrollListener on every
   * scroll.
   */
  LinearLayoutManager layoutManager;
  final Context context;
  private AppointmentAdapter adapter;
  private boolean isLoading = false;

  private String selectedId;

  //endregion

  //region MVVM

  @Override
  public final void attach(final BaseView view, final Bundle savedInstanceState)
  {
    super.attach((AppointmentListView) view, savedInstanceState);

    // Loading is turned on before the request goes out; onLoaded turns it off.
    this.setLoading(true);
    GetAppointmentsSummaryResultHandler.requestSummaries(this);
  }

  AppointmentListPresenter(final Context context, final Realm realm)
  {
    this.realm = realm;
    this.context = context;
  }

  @Override
  protected final void onRestoreState(final Bundle savedInstanceState)
  {
    super.onRestoreState(savedInstanceState);
    this.selectedId = savedInstanceState.getString("selected_appointment");
    // Pushes the restored id to the adapter so the row is highlighted again.
    this.getAdapter().setSelectedId(this.selectedId);
  }

  @Override
  public final void onSaveState(final Bundle outState)
  {
    super.onSaveState(outState);
    // Saves the adapter's selection, which the host's selectAppointment can also set, rather than
    // selectedId.
    outState.putString("selected_appointment", this.getAdapter().mSelectedId);
  }

  public final AppointmentAdapter getAdapter()
  {
    if (this.adapter == null)
    {
      if (this.appointments == null)
      {
        // new Date() is read once here, so the end-date cutoff is fixed at the moment the adapter
        // is first built.
        this.appointments = this.realm.where(Appointment.class)
                                      .greaterThan("EndDate", new Date())
                                      .findAllSorted("StartDate");
      }
      this.adapter = new AppointmentAdapter(this.appointments);
      this.adapter.listener = this;
    }
    return this.adapter;
  }

  @Override
  public final void detach()
  {
    super.detach();
    if (this.appointments != null)
    {
      // removeAllChangeListeners clears every listener on these results, not only those added by
      // this class.
      this.appointments.removeAllChangeListeners();
    }
  }

  //endregion

  //region Infinite loading

  @Override
  public final void onLoaded()
  {
    this.setLoading(false);
    // property change notifications
    notifyPropertyChanged(51);
    notifyPropertyChanged(40);
  }

  final void setLoading(final boolean loading)
  {
    this.isLoading = loading;
    notifyPropertyChanged(43);
  }

  final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
  {
    @Override
    public final void onScrolled(final RecyclerView recyclerView,
                        final int dx,
                        final int dy)
    {
      super.onScrolled(recyclerView, dx, dy);

      // findLastVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no item is visible,
      // such as with an empty list.
      if(layoutManager.findLastVisibleItemPosition() < 0)
      {
        return;
      }

      // firstRowItem holds the item at the last visible position.
      Appointment firstRowItem = AppointmentListPresenter.this
        .getAdapter()
        .getItem(AppointmentListPresenter.this.layoutManager.findLastVisibleItemPosition());

      if(firstRowItem == null)
      {
        return;
      }

      // Reached the end of the list, request the next page
      if(layoutManager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1)
      {
        // Example: with 20 rows and row 19 visible, 19 equals 20 - 1, so loading is set and
        // summaries are requested starting from row 19's id.
        AppointmentListPresenter presenter = AppointmentListPresenter.this;
        String appointmentId = firstRowItem.getId();
        presenter.setLoading(true);
        GetAppointmentsSummaryResultHandler.requestSummariesFrom(appointmentId, presenter);
      }
    }
  };

  //endregion

  //region Interactions

  @Override
  public final void onSelected(final Appointment item)
  {
    // copyFromRealm hands out an unmanaged copy, so the receiver holds the appointment without
    // tying it to this Realm instance.
    this.selectedId = item.getId();
    ((AppointmentListView) this.view).onAppointmentSelected(this.realm.copyFromRealm(item));
  }

  @Override
  public final void onAction(final Appointment item)
  {
    // Only the appointment's id is sent.
    DeleteAppointmentResultHandler.sendDeleteAppointment(item.getId());
  }

  //endregion
}
