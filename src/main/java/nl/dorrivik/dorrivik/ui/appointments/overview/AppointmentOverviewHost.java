/*
 * Marks the overview presenter as a Presenter without adding any methods.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface AppointmentOverviewHost extends Presenter
{
}
