/*
 * Binds a CoordinatorLayout root and its Toolbar, and accepts a SceneOverviewPresenter as its
 * variable. Bit 0x1 is raised when observable slot 0 reports field 0, and bit 0x2 is raised by
 * invalidateAll. hasPendingBindings reports any set bit, and executeBindings only clears the bits
 * without pushing anything to the views.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.scene.overview.SceneOverviewPresenter;
import nl.malert.mobile.R;

public final class OverviewBinding extends AbstractOverviewBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Puts the view with id toolbar at binding index 1. Index 0 of the two-slot array is the
        // tagged root coordinator.
        viewsWithIds.put(R.id.toolbar, 1);
    }
    // views
    private final CoordinatorLayout coordinator;

    /**
     * Every bit is set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long dirtyFlags = -1;


    public OverviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private OverviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.support.v7.widget.Toolbar) bindings[1]);

        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Stores the presenter for any variableId without setting a flag or requesting a rebind. A
        // value of another type throws ClassCastException.
        overviewModel = (SceneOverviewPresenter) variable;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return markModelDirty(fieldId);
        }
        return false;
    }
    private boolean markModelDirty(int fieldId) {
        // Only field id 0 counts as a change. Returning false for any other id lets
        // ViewDataBinding skip the rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
