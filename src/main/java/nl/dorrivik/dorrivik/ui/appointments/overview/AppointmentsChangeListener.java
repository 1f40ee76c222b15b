package nl.dorrivik.dorrivik.ui.appointments.overview;

import io.realm.bt;
import io.realm.bu;

/**
 * Any change to the observed appointments refreshes the presenter. The change set itself is
 * ignored.
 */
final class AppointmentsChangeListener implements bu
{
  private final AppointmentOverviewPresenter presenter;

  AppointmentsChangeListener(final AppointmentOverviewPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public final void a(final Object t, final bt realmChangeSet)
  {
    this.presenter.refresh();
  }
}
