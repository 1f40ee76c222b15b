/*
 * Binds a coordinator layout that includes the content_loader layout and forwards a LoginPresenter
 * to the included LoaderBinding. setVariable stores the presenter, observes it in slot 1 and
 * raises bit 0x2. Observed changes raise 0x1 or 0x2, and invalidateAll raises 0x4 and also
 * invalidates the child. executeBindings takes and clears the bits, passes the presenter down when
 * 0x2 or 0x4 is set, and then runs the child's pending bindings.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.loader.LoginPresenter;
import nl.malert.mobile.R;

public final class ContentLoaderBinding extends AbstractLoaderBinding  {

    private static final SparseIntArray viewsWithIds = null;
    private static final ViewDataBinding.IncludedLayouts includes;
    static {
        includes = new ViewDataBinding.IncludedLayouts(2);
        // The view at binding index 0 holds one include. It is stored at binding index 1 and
        // inflated from R.layout.content_loader, which is why the constructor can cast bindings[1]
        // to LoaderBinding.
        includes.setIncludes(0,
                new String[] {"content_loader"},
                new int[] {1},
                new int[] {R.layout.content_loader});
    }
    // views
    private final CoordinatorLayout coordinator;

    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll replaces the value with 0x4.
     */
    private long dirtyFlags = -1;


    public ContentLoaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ContentLoaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LoaderBinding) bindings[1]);

        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so its own views are refreshed in the same pass.
        loaderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variableId. A null passes the cast and is stored, while a value of any type
        // other than LoginPresenter throws ClassCastException.
        LoginPresenter loaderState = (LoginPresenter) variable;
        updateRegistration(1, loaderState);
        this.loaderState = loaderState;
        synchronized (this) {
            // Bit 0x2 is set before the rebind request, so the next executeBindings hands the new
            // presenter to the included binding.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return markBindingDirty(fieldId);
        case 1 :
            return markStateDirty(fieldId);
        }
        return false;
    }
    private boolean markBindingDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markStateDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlagsRef = 0;
        synchronized (this) {
            dirtyFlagsRef = dirtyFlags;
            // The flags are read and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = 0;
        }
        LoginPresenter loaderState2 = loaderState;
        // pass the state on when either the included binding or the state changed
        if ((dirtyFlagsRef & 0x6L) != 0) {
                    // Flags of 0x1 alone give 0x1 & 0x6 = 0, so setModel is skipped. The 0x4 left
                    // by invalidateAll gives 0x4 and the presenter is passed.
                    this.loaderBinding.setModel(loaderState2);
        }
        // Runs after setModel, so the included binding binds against the presenter that was just
        // passed.
        executeBindingsOn(loaderBinding);
    }

}
