/*
 * Opens the visibility selector preset to the appointment's current type and names. Request code 0
 * routes the result back to the fragment's onActivityResult, which rewrites the visibility.
 */
package nl.dorrivik.dorrivik.ui.appointments.detail.edit;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import nl.dorrivik.dorrivik.ui.visibility.VisibilitySelectorActivity;
import nl.dorrivik.data.models.RealmString;

final class VisibilityClickListener implements View.OnClickListener {
    private final AppointmentDetailPresenter presenter;

    @Override
    public final void onClick(View view) {
        AppointmentDetailPresenter appointmentDetailPresenterArg = this.presenter;
        ArrayList<String> arrayList = new ArrayList<>();
        // The RealmString names are copied into a plain list of strings for the intent.
        Iterator it = appointmentDetailPresenterArg.appointment.getVisibleTo().iterator();
        while (it.hasNext()) {
            arrayList.add(((RealmString) it.next()).getName());
        }
        Intent createIntent = VisibilitySelectorActivity.createIntent(appointmentDetailPresenterArg.context, appointmentDetailPresenterArg.appointment.getVisibility(), arrayList);
        // Code 0 must match the check in the fragment's onActivityResult, or the result will be
        // ignored.
        appointmentDetailPresenterArg.host.startActivityForResult(createIntent, 0);
    }

    VisibilityClickListener(AppointmentDetailPresenter appointmentDetailPresenter) {
        this.presenter = appointmentDetailPresenter;
    }
}
