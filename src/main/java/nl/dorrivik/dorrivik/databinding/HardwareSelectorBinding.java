/*
 * Binding whose whole layout is one RecyclerView, which is both the root and the only mapped view.
 * It keeps a HardwareSelectorPresenter in mSelectorModel but binds no expressions: setVariable
 * only stores it and executeBindings only clears the dirty bits, so the list's content is not set
 * here.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.fragment.HardwareSelectorPresenter;

public final class HardwareSelectorBinding extends RecyclerViewBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;

    public HardwareSelectorBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: index 0 is the RecyclerView root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }

    private HardwareSelectorBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[0]
        );

        // Cleared like the other mapped views, so the binding tag is not left on the list.
        recyclerView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation; 0x1 would come from a whole-object change of whatever
            // is registered in slot 0.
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
        // No registration and no rebind take place, and variableId is not checked.
        this.mSelectorModel = (HardwareSelectorPresenter) variable;
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectorModel(fieldId);
        }
        return false;
    }

    private boolean onChangeSelectorModel(int fieldId) {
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
