/*
 * Connects the picker layout to IconSelectorBinding: the root LinearLayout comes from its binding
 * tag, the RecyclerView from its id, and the presenter is only stored. The dirty bits therefore
 * just record whether a pass is still pending.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.PickerPresenter;
import nl.malert.mobile.R;

public final class IconSelectorBindingImpl extends IconSelectorBinding {

    
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    static {
        INCLUDES = null;

        sViewsWithIds = new SparseIntArray();
        // The grid view is looked up by id into slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.select_icon_gridview, 1);
    }

    public IconSelectorBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        // Two slots: the root and the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2,
                INCLUDES, sViewsWithIds));
    }

    private IconSelectorBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);
        // invalidateAll() replaces this right away with 0x2.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The view model is never read in executeBindings(), so this pass only clears the flags.
            mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) { return true; }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, final Object viewModel) {
        this.viewModel = (PickerPresenter) viewModel;
        return true;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChangeById(fieldId);
        }
        return false;
    }

    private boolean onFieldChangeById(final int fieldId) {
        // Only id 0 on slot 0 sets a bit, 0x1, and the pass it leads to still writes nothing.
        switch (fieldId) {
            case 0:
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        // No view is written from the view model. A pass only resets the pending bits, so hasPendingBindings()
        // turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
