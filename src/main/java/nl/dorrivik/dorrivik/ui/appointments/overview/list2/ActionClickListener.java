/*
 * Forwards a tap on a row's action view to its AppointmentItem, which passes it on to the holder's
 * callback.
 */
package nl.dorrivik.dorrivik.ui.appointments.overview.list2;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private final AppointmentItem item;

    ActionClickListener(AppointmentItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.onActionClicked();
    }
}
