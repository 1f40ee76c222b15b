/*
 * Binds a layout made only of its root CoordinatorLayout, with no variables and no observed
 * fields. The constructor maps one view, clears its tag and schedules a pass through
 * invalidateAll. executeBindings then only clears the single 0x1 bit.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

public final class CoordinatorLayoutBinding extends AbstractCoordinatorBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final CoordinatorLayout coordinator;

    private long dirtyFlags = -1;


    public CoordinatorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Only one binding slot is needed, because index 0 holds the root coordinator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private CoordinatorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);

        this.coordinator = (CoordinatorLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root, which leaves the view's tag
        // free.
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
        // Every variableId is accepted and the value is dropped; executeBindings reads no
        // variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
