package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;
import nl.malert.mobile.R;

/**
 * Binds an EmptyStatePresenter to the trigger list. The included no-triggers layout is held as its
 * own binding and refreshed along with this one.
 */
public final class TriggerListBinding extends SceneListBaseBinding {

    private static final android.b.n.b_2 sIncludes =
            new android.b.n.b_2(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, slot 1 the included no-triggers layout and slot 2 the scene list,
        // for three slots in all.
        sIncludes.a(
                new String[]{"fragment_trigger_overview_no_triggers"},
                new int[]{1},
                new int[]{R.layout.fragment_trigger_overview_no_triggers});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scene_list, 2);
    }

    private long mDirtyFlags = -1L;
    private final NoTriggersBinding noTriggersLayout;
    private final RelativeLayout root;

    public TriggerListBinding(android.b.e bindingComponent, View root) {
        this(bindingComponent, root, a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TriggerListBinding(android.b.e bindingComponent, View root, Object[] bindings) {
        // This layout has no detail frame, so detailFrame is null here.
        super(bindingComponent, root, null, (RecyclerView) bindings[2]
        );

        this.noTriggersLayout = (NoTriggersBinding) bindings[1];
        b(this.noTriggersLayout);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        a(root);
        d();
    }

    /**
     * Bit 0x4 forces a full pass, and the included binding is asked to rebind too.
     */
    @Override
    public final void d() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        noTriggersLayout.d();
        f();
    }

    /**
     * Pending changes in the included binding also count.
     */
    @Override
    public final boolean e() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noTriggersLayout.e()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean a(Object variable) {
        EmptyStatePresenter viewModel = (EmptyStatePresenter) variable;
        a(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        a(83);
        super.f();
        return true;
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel(fieldId);
    }

    /**
     * Property 0 is the whole presenter (0x1) and 55 is empty visibility (0x2). Other ids mark
     * nothing.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int emptyVisibility = 0;
        EmptyStatePresenter viewModel = this.viewModel;
        // 0x7 means the empty view refreshes on any bit. With no presenter it is set to 0,
        // visible.
        long emptyVisibilityFlags = dirtyFlags & 0x7L;
        if (emptyVisibilityFlags != 0L && viewModel != null) {
            emptyVisibility = viewModel.getEmptyVisibility();
        }
        if (emptyVisibilityFlags != 0L) {
            noTriggersLayout.emptyView.setVisibility(emptyVisibility);
        }
        // 0x5 means the presenter is handed on only when replaced or on a full pass, not when only
        // property 55 changed.
        if ((dirtyFlags & 0x5L) != 0L) {
            noTriggersLayout.setViewModel(viewModel);
        }
        a(noTriggersLayout);
    }
}
