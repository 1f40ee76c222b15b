/*
 * Binds an EmptyStatePresenter to a trigger list screen: a RecyclerView, plus the no-triggers
 * layout included as a child binding. Only the empty-state visibility and the child's item depend
 * on the presenter. The list's visibility is not bound, and the base receives null for the detail
 * frame. executeBindings reads and clears the dirty bits, updates the child and then runs the
 * child's pending bindings.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.malert.mobile.R;

public final class TriggerListBinding extends SceneListBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The no-triggers layout is included inside the root (slot 0) and stored at slot 1; the
        // list is found by id at slot 2.
        sIncludes.setIncludes(0,
                new String[]{"fragment_trigger_overview_no_triggers"},
                new int[]{1},
                new int[]{R.layout.fragment_trigger_overview_no_triggers});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scene_list, 2);
    }

    /**
     * Bits: 0x1 means a new presenter or all properties changed, 0x2 field 55 and 0x4 full
     * invalidation. The constructor's invalidateAll narrows the all-ones start to 0x4.
     */
    private long mDirtyFlags = -1L;
    private final NoTriggersBinding noTriggersLayout;
    private final RelativeLayout root;

    public TriggerListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TriggerListBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This layout has no detail frame, so the base field is null.
        super(bindingComponent, root, null, (RecyclerView) bindings[2]
        );

        this.noTriggersLayout = (NoTriggersBinding) bindings[1];
        setContainedBinding(this.noTriggersLayout);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        // Invalidating the child with this binding keeps both rebuilt on the same pass.
        noTriggersLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts even when this binding's own bits are clear.
        if (noTriggersLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted; the value is cast to EmptyStatePresenter.
        EmptyStatePresenter viewModel = (EmptyStatePresenter) variable;
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel(fieldId);
    }

    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        // Field 55 is the only property observed. Other ids, including 81 that the detail bindings
        // use, return false.
        if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int emptyVisibility = 0;
        EmptyStatePresenter viewModel = this.viewModel;
        // Mask 0x7 covers all three bits, so any change recomputes the empty-state visibility, and
        // with no presenter it resets to 0, View.VISIBLE. Example: dirtyFlags 0x2 updates the
        // visibility but skips setItem, whose mask 0x5 needs 0x1 or 0x4.
        long emptyVisibilityFlags = dirtyFlags & 0x7L;
        if (emptyVisibilityFlags != 0L && viewModel != null) {
            emptyVisibility = viewModel.getEmptyVisibility();
        }
        if (emptyVisibilityFlags != 0L) {
            noTriggersLayout.container.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            noTriggersLayout.setItem(viewModel);
        }
        // Runs after setItem so the child binds with the current presenter.
        executeBindingsOn(noTriggersLayout);
    }
}
