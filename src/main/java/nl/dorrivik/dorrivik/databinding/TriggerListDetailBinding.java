/*
 * Binds an EmptyStatePresenter to a combined trigger list and detail screen with a RecyclerView, a
 * detail frame, a container and the no-triggers layout included as a child binding. The bit scheme
 * matches TriggerDetailBinding: field 55 drives the empty-state visibility and field 81 the
 * container's visibility. A new presenter or invalidateAll refreshes both and hands the presenter
 * to the child. executeBindings finishes by running the child's pending bindings.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.malert.mobile.R;

public final class TriggerListDetailBinding extends SceneListBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits at slot 2 inside the root. The list and the detail frame are found by
        // id at slots 3 and 4, and slot 1 is the tagged container.
        sIncludes.setIncludes(0,
                new String[]{"fragment_trigger_overview_no_triggers"},
                new int[]{2},
                new int[]{R.layout.fragment_trigger_overview_no_triggers});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scene_list, 3);
        sViewsWithIds.put(R.id.scene_detail_frame, 4);
    }

    /**
     * Bits: 0x1 means a new presenter or all properties changed, 0x2 field 81, 0x4 field 55 and
     * 0x8 full invalidation. The constructor narrows the all-ones start to 0x8.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout root;
    private final NoTriggersBinding noTriggersLayout;
    private final LinearLayout container;

    public TriggerListDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TriggerListDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both base fields are filled here, unlike TriggerListBinding, which passes null for the
        // frame.
        super(bindingComponent, root, (FrameLayout) bindings[4], (RecyclerView) bindings[3]);

        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.noTriggersLayout = (NoTriggersBinding) bindings[2];
        setContainedBinding(this.noTriggersLayout);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        // The child is invalidated as well, so its views are rebuilt on the next pass.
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
        if (fieldId == 81) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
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
        EmptyStatePresenter viewModel = this.viewModel;
        int listVisibility = 0;
        int emptyVisibility;
        if ((dirtyFlags & 0xfL) != 0L) {
            // Mask 0xd (0x1, 0x4, 0x8) drives the empty view and mask 0xb (0x1, 0x2, 0x8) the
            // container. Example: dirtyFlags 0x2 refreshes only the container's visibility.
            // Without a presenter, both visibilities become 0, View.VISIBLE.
            emptyVisibility = (dirtyFlags & 0xdL) != 0L && viewModel != null ? viewModel.getEmptyVisibility() : 0;
            if ((dirtyFlags & 0xbL) != 0L && viewModel != null) {
                listVisibility = viewModel.getListVisibility();
            }
        } else {
            emptyVisibility = 0;
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            noTriggersLayout.container.setVisibility(emptyVisibility);
        }
        // Only mask 0x9, a new presenter or full invalidation, resends the presenter to the child.
        if ((dirtyFlags & 0x9L) != 0L) {
            noTriggersLayout.setItem(viewModel);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            container.setVisibility(listVisibility);
        }
        // Runs last so the child binds with the item just set.
        executeBindingsOn(noTriggersLayout);
    }
}
