/*
 * Wires a calendar layout that has a title and a list into CalendarBinding. The presenter is
 * stored, but no view is bound from it, so a rebind pass only clears the pending bits.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.overview.list.AppointmentListPresenter;
import nl.malert.mobile.R;

public final class CalendarBindingImpl extends CalendarBinding {

    
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    
    private final RelativeLayout rootLayout;
    private long mDirtyFlags;

    static {
        INCLUDES = null;

        // The title and list are found by id into slots 1 and 2. The root RelativeLayout fills
        // slot 0 from its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_title, 1);
        sViewsWithIds.put(R.id.calendar_list, 2);
    }

    public CalendarBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                INCLUDES, sViewsWithIds));
    }

    private CalendarBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // Slot 2 is the list and slot 1 is the title, which is the reverse of the superclass
        // parameter order.
        super(bindingComponent, root, (RecyclerView) bindings[2],
                (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit; bit 0x1 comes only from onFieldChangeById.
            mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) { return true; }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, final Object viewModel) {
        this.viewModel = (AppointmentListPresenter) viewModel;
        return true;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChangeById(fieldId);
        }
        return false;
    }

    private boolean onFieldChangeById(final int fieldId) {
        switch (fieldId) {
            case 0:
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Clearing every pending bit is the whole of a pass here, which makes hasPendingBindings()
        // false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
