/*
 * Switches between a trigger list and an included empty-state layout, driven by one
 * EmptyStatePresenter held in adapter. The presenter is passed down to the included
 * NoTriggersBinding through setItem. This binding itself sets only two visibilities: the root of
 * the included layout and the RecyclerView. Invalidation and the pending-work check cover both
 * bindings. Each pass ends by running the child's bindings, so the child's views catch up in the
 * same pass.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.malert.mobile.R;

public final class TriggerOverviewBinding2 extends AbstractRecyclerViewBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = null;

    static {
        sIncludes = new IncludedLayouts(3);
        // The root at index 0 includes fragment_trigger_overview_no_triggers, and mapBindings
        // places that layout's binding at index 2.
        sIncludes.setIncludes(0,new String[]{"fragment_trigger_overview_no_triggers"}, new int[]{2}, new int[]{R.layout.fragment_trigger_overview_no_triggers});
    }

    private final RelativeLayout rootLayout;
    private final NoTriggersBinding noTriggersBinding;
    private long mDirtyFlags = -1L;

    public TriggerOverviewBinding2(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 is the root layout, 1 the recycler view and 2 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TriggerOverviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noTriggersBinding = (NoTriggersBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.noTriggersBinding);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit. The child is invalidated separately because it keeps
            // its own flags.
            this.mDirtyFlags = 8L;
        }
        this.noTriggersBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the child also counts as pending here, because its bindings run from
        // this binding's pass.
        if (this.noTriggersBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is taken as the presenter. Bit 1 lies in masks 9, 11 and 13, so the
        // child's item and both visibilities are refreshed. The method returns true on every call.
        updateRegistration(0, (EmptyStatePresenter) variable);
        this.adapter = (EmptyStatePresenter) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAdapter(fieldId);
            default:
                return false;
        }
    }

    // Dirty bits: 1 = whole adapter, 2 and 4 = single adapter properties
    private boolean onChangeAdapter(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            // Field 81 sets bit 2, which only mask 11 contains, so only the list's visibility is
            // recomputed and written.
            case 81:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            // Field 55 sets bit 4.
            case 55:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        EmptyStatePresenter presenter;
        int emptyVisibility;
        int listVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        presenter = this.adapter;
        // Both default to 0 (View.VISIBLE), so with a null presenter the list and the empty state
        // both show.
        emptyVisibility = 0;
        listVisibility = 0;
        // Mask 9 = presenter or full rebind (bit 8). Mask 13 adds property bit 4 and mask 11 adds
        // property bit 2. For example, dirtyFlags = 4 updates only the empty-state visibility.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0 && presenter != null) {
                emptyVisibility = presenter.getEmptyVisibility();
            }
            if ((dirtyFlags & 11) != 0 && presenter != null) {
                listVisibility = presenter.getListVisibility();
            }
        }
        if ((dirtyFlags & 9) != 0) {
            // Passes the presenter, which may be null, to the child. The child's setItem sets its
            // own dirty bit.
            this.noTriggersBinding.setItem(presenter);
        }
        if ((dirtyFlags & 13) != 0) {
            this.noTriggersBinding.getRoot().setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 11) != 0) {
            this.recyclerView.setVisibility(listVisibility);
        }
        // Runs the child's pending bindings after setItem, so the child writes views for the
        // presenter just passed. It also runs when this binding had nothing dirty.
        executeBindingsOn(this.noTriggersBinding);
    }
}
