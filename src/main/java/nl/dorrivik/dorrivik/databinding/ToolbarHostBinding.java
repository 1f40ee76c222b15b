/*
 * Binds a CoordinatorLayout root and its Toolbar, and exposes the Toolbar through the base type.
 * It has no variables and observes nothing. The constructor maps both views and calls
 * invalidateAll, which sets bit 0x1 and schedules a pass whose executeBindings only clears that
 * bit.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import nl.malert.mobile.R;

public final class ToolbarHostBinding extends AbstractToolbarHostBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Maps the toolbar id to binding index 1, which the constructor casts to Toolbar. Index 0
        // is the root coordinator.
        viewsWithIds.put(R.id.toolbar, 1);
    }
    // views
    private final CoordinatorLayout coordinator;

    private long dirtyFlags = -1;


    public ToolbarHostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ToolbarHostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Toolbar) bindings[1]);

        this.coordinator = (CoordinatorLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root view.
        this.coordinator.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is accepted and the value is ignored, so callers always get true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
