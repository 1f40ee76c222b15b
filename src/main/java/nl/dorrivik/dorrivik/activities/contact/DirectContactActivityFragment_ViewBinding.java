/*
 * ButterKnife binding for DirectContactActivityFragment: the constructor assigns mContactList from
 * the source view, and unbind clears it once.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import nl.malert.mobile.R;

public class DirectContactActivityFragment_ViewBinding implements Unbinder {
    private DirectContactActivityFragment target;

    public DirectContactActivityFragment_ViewBinding(DirectContactActivityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the view is missing, and its error message names the
        // field.
        target.mContactList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.contacts_list_view, "field 'mContactList'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        DirectContactActivityFragment target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContactList = null;
    }
}
