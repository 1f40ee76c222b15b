/*
 * Locates the root scroll view and the two frame containers of a secure-trigger overview, and
 * passes the containers to its base so callers can fill them. The dirty flags follow the same
 * pattern as the sibling bindings. invalidateAll() sets bit 2, a field-id-0 change on observable
 * slot 0 sets bit 1, and hasPendingBindings() reports any set bit.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.secure.overview.detail.SecureTriggerOverviewFragmentPresenter;
import nl.malert.mobile.R;

/**
 * Binds no values from the presenter. Setting it only stores the reference, and executeBindings() just clears
 * the flags.
 */
public final class SecureOverviewBinding extends SecureOverviewBindingBase {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the info and condition containers to slots 1 and 2; the root comes from slot 0.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final NestedScrollView rootView;

    static {
        SecureOverviewBinding.viewIdIndexes.put(R.id.info_overview, 1);
        SecureOverviewBinding.viewIdIndexes.put(R.id.condition_overview, 2);
    }

    public SecureOverviewBinding(android.databinding.DataBindingComponent component, View view) {
        // 3 slots in all: the root, the info container and the condition container.
        this(component, view, android.databinding.ViewDataBinding.mapBindings(component, view, 3, includes, viewIdIndexes));
    }

    private SecureOverviewBinding(android.databinding.DataBindingComponent component, View view, Object[] object) {
        // Slot 2 becomes the condition container and slot 1 the info container, matching the id
        // table above.
        super(component, view, (FrameLayout)object[2], (FrameLayout)object[1]);
        this.rootView = (NestedScrollView)object[0];
        this.rootView.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 2, which this class uses as its full-rebind bit.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        this.overviewViewModel = (SecureTriggerOverviewFragmentPresenter)object;
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: 
        }
        return this.updateFlagForId(fieldId);
    }

    /**
     * Field id 0 sets bit 1; any other id returns false and leaves the flags unchanged.
     */
    private boolean updateFlagForId(int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: 
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
            return;
        }
    }
}
