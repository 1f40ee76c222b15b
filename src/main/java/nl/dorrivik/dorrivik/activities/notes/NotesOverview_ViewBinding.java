/*
 * Finds the activity's content container by id and assigns it to the activity's field. unbind
 * nulls that field and throws if it is called twice.
 */
package nl.dorrivik.dorrivik.activities.notes;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class NotesOverview_ViewBinding implements Unbinder {
    private NotesOverview target;

    public NotesOverview_ViewBinding(NotesOverview target, View source) {
        this.target = target;

        // Fails if R.id.content_container is missing or is not a LinearLayout.
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NotesOverview target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentContainer = null;
    }
}
