/*
 * Binding for a scroll view that holds four FrameLayout sections (info, condition, frequency and
 * schedule), found by id and handed to the CareOverviewBinding base. It keeps dirty bits the same
 * way the other bindings do, but executeBindings only clears them, so no view changes here.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.care.overview.detail.OverviewPresenter;
import nl.malert.mobile.R;

public final class CareOverviewBinding2 extends CareOverviewBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Index 0 is the NestedScrollView root; the super call receives indexes 2, 3, 1 and 4 in
        // that order.
        viewsWithIds.put(R.id.info_overview, 1);
        viewsWithIds.put(R.id.condition_overview, 2);
        viewsWithIds.put(R.id.frequency_overview, 3);
        viewsWithIds.put(R.id.schedule_overview, 4);
    }

    private long dirtyFlags = -1L;
    private final NestedScrollView scrollView;

    public CareOverviewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private CareOverviewBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[2],
                (FrameLayout) bindings[3], (FrameLayout) bindings[1],
                (FrameLayout) bindings[4]
        );
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation; 0x1 marks a whole-object change of whatever is
            // registered in slot 0.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Stores the presenter in the base's viewModel field without registering it in slot 0 or
        // scheduling a rebind; variableId is not checked.
        viewModel = (OverviewPresenter) variable;
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    /**
     * Returning true for field 0 schedules a rebind, and that rebind only clears the flags.
     */
    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // Clears the bits without reading them, because no bound expressions exist to apply.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
