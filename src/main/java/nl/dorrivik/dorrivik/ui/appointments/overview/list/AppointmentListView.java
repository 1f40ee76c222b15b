/*
 * Lets the list presenter hand a selected appointment to its fragment.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.data.models.Appointment;

interface AppointmentListView extends BaseView
{
  void onAppointmentSelected(Appointment appointment);
}
