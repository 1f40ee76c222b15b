/*
 * Marks the list presenter as a Presenter without adding any methods.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface AppointmentListHost extends Presenter
{
}
