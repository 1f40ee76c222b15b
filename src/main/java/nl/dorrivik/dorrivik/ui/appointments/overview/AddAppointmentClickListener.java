/*
 * Routes a click on the add control to the overview presenter's openNewAppointment, which starts
 * the detail activity for a new appointment.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview;

import android.view.View;

final class AddAppointmentClickListener implements View.OnClickListener
{
  private final AppointmentOverviewPresenter presenter;

  AddAppointmentClickListener(final AppointmentOverviewPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(final View view)
  {
    this.presenter.openNewAppointment();
  }
}
