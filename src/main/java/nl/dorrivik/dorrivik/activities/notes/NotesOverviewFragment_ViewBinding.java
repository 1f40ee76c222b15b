/*
 * Finds the fragment's list and loader views by id and assigns them to its fields, failing if
 * either view is missing or has the wrong type. unbind nulls those fields again.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class NotesOverviewFragment_ViewBinding implements Unbinder {
    private NotesOverviewFragment target;

    public NotesOverviewFragment_ViewBinding(NotesOverviewFragment target, View source) {
        this.target = target;

        target.mView = Utils.findRequiredViewAsType(source, R.id.appointment_list, "field 'mView'", RecyclerView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        NotesOverviewFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.mLoader = null;
    }
}
