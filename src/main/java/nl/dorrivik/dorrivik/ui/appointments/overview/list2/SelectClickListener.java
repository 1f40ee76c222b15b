/*
 * Forwards a tap on the row itself to its AppointmentItem, which reports it as a selection.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list2;

import android.view.View;

final class SelectClickListener implements View.OnClickListener {

    private final AppointmentItem item;

    SelectClickListener(AppointmentItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.onSelectClicked();
    }
}
