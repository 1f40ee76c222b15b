package nl.dorrivik.dorrivik.ui.appointments.detail;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Appointment Detail view.
 */
public interface AppointmentDetailView extends BaseView {

}
