package nl.dorrivik.dorrivik.ui.appointments.detail;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

/**
 * Appointment detail presenter contract.
 */
public interface AppointmentDetailPresenterContract extends Presenter {
}
