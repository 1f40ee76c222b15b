/*
 * Connects AppointmentOverViewActivity's two layouts and its create button: the constructor looks
 * up the views by id and sets a click listener that calls onCreateAppointment. unbind nulls the
 * activity's fields, detaches that listener and drops the button reference. Both lookups use the
 * required variants, so a layout missing any of these ids fails at bind time.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

/**
 * Binding class
 */
public class AppointmentOverViewActivity_ViewBinding implements Unbinder {
    private AppointmentOverViewActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View createButton;

    public AppointmentOverViewActivity_ViewBinding(final AppointmentOverViewActivity target, final View source) {
        this.target = target;

        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
        target.mNoAppointmentsLayout = Utils.findRequiredViewAsType(source, R.id.appointment_overview_no_appointments, "field 'mNoAppointmentsLayout'", LinearLayout.class);

        this.createButton = Utils.findRequiredView(source, R.id.appointment_overview_create_appointment, "method 'onCreateAppointment'");

        // DebouncingOnClickListener collapses rapid repeated clicks into one call of doClick.
        this.createButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(final View view) {
                target.onCreateAppointment();
            }
        });
    }

    @Override
    public final void unbind() {
        final AppointmentOverViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentContainer = null;
        target.mNoAppointmentsLayout = null;

        // Removing the listener means the button no longer holds a reference to the activity after
        // unbind.
        createButton.setOnClickListener(null);
        createButton = null;
    }
}
