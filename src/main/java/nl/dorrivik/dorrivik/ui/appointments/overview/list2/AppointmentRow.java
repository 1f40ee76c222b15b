/*
 * Declares no members; gives the row holder the BaseView type.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list2;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface AppointmentRow extends BaseView {
}
