/*
 * Binding for a layout with a CoordinatorLayout root and a Toolbar, holding a CareTriggerPresenter
 * as view model. It keeps the same dirty-flag bookkeeping as the item bindings, but
 * executeBindings() writes nothing to the views and only clears the flags.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.care.overview.CareTriggerPresenter;
import nl.malert.mobile.R;

public final class ToolbarLayoutBindingImpl extends ToolbarCareBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar is found by id and placed in bindings[1], which the constructor hands to the
        // superclass.
        sViewsWithIds.put(R.id.toolbar, 1);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll() sets 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final CoordinatorLayout rootLayout;

    public ToolbarLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root in 0 and the toolbar in 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToolbarLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Toolbar) bindings[1]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2 and schedules a rebind, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Storing the view model sets no dirty bit and calls no updateRegistration(0, ...), so it never leads to a
        // rebind. Anything that is not a CareTriggerPresenter is reported as not set.
        if (variable != null && !(variable instanceof CareTriggerPresenter)) {
            return false;
        }
        // null passes the check above and clears the stored view model.
        this.mViewModel = (CareTriggerPresenter) variable;
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangeViewModel(fieldId);
    }

    private boolean onFieldChangeViewModel(int fieldId) {
        // fieldId 0 on observed slot 0 sets 0x1, and any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // With nothing bound, the only effect is that hasPendingBindings() turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
