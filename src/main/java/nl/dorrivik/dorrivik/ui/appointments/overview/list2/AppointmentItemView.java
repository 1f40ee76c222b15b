/*
 * Declares no members; gives the row view model the Presenter type.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list2;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface AppointmentItemView extends Presenter {
}
