/*
 * Presenter type for the appointment detail screen; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

public interface AppointmentDetailScreen extends Presenter {
}
