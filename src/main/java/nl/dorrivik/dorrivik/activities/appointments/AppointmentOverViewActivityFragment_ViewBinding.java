/*
 * Connects the three views of the list fragment: the constructor looks each one up by id in source
 * and assigns it to the fragment's field, and unbind sets those fields back to null.
 * Utils.findRequiredViewAsType fails when an id is missing or has the wrong type, so the layout
 * must contain all three.
 */
package nl.dorrivik.dorrivik.activities.appointments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

/**
 * Binding class
 */
public class AppointmentOverViewActivityFragment_ViewBinding implements Unbinder {
    private AppointmentOverViewActivityFragment target;

    public AppointmentOverViewActivityFragment_ViewBinding(final AppointmentOverViewActivityFragment target, final View source) {
        this.target = target;

        target.mView = Utils.findRequiredViewAsType(source, R.id.appointment_list, "field 'mView'", RecyclerView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public final void unbind() {
        final AppointmentOverViewActivityFragment target = this.target;
        if (target == null) {
            // target is cleared on the first unbind, so a second call ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so unbind only works once.
        this.target = null;

        target.mView = null;
        target.mLoader = null;
        target.mProgressBar = null;
    }
}
