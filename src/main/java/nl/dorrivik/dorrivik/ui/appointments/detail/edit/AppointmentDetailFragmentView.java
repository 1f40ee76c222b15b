/*
 * Marker view type for the appointment detail screen; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

public interface AppointmentDetailFragmentView extends BaseView {
}
