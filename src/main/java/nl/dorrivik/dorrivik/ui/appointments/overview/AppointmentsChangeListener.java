/*
 * Forwards every change notification on the appointment results to the presenter's refresh.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

final class AppointmentsChangeListener implements OrderedRealmCollectionChangeListener
{
  private final AppointmentOverviewPresenter presenter;

  AppointmentsChangeListener(final AppointmentOverviewPresenter presenter)
  {
    this.presenter = presenter;
  }

  /**
   * Uses the raw listener type, so the collection arrives as Object; neither argument is used.
   */
  @Override
  public final void onChange(final Object t, final OrderedCollectionChangeSet realmChangeSet)
  {
    this.presenter.refresh();
  }
}
