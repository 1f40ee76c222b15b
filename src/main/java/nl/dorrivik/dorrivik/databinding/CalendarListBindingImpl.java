/*
 * Binds a layout whose root is the calendar RecyclerView itself into CalendarBinding, with no
 * title view. Like CalendarBindingImpl, it stores the presenter but writes no view, so its dirty
 * bits only track whether a pass is still pending.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.appointments.overview.list.AppointmentListPresenter;

public final class CalendarListBindingImpl extends CalendarBinding {

    
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    
    private long mDirtyFlags;

    static {
        INCLUDES = null;
        sViewsWithIds = null;
    }

    public CalendarListBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        // One slot only: the root RecyclerView, located by its binding tag because no id map is
        // given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
                INCLUDES, sViewsWithIds));
    }

    private CalendarListBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // The title is passed as null, so calendarTitleView is null for this layout, and callers
        // that use it must check for that first.
        super(bindingComponent, root, (RecyclerView) bindings[0],
                null);
        this.mDirtyFlags = -1L;
        // The list is also the root view that is passed to setRootTag below.
        this.calendarRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any earlier bit is dropped; the pass that follows
            // clears the flags again.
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
        // Only stores the reference. Nothing is flagged, and executeBindings() never reads it.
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
        // Id 0 from the observable in slot 0 sets bit 0x1 and asks for a rebind. Other ids are
        // ignored.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
