/*
 * Binds an IconItemPresenter to the icon cell: the presenter's click listener and the drawable
 * looked up from its iconResource both go onto the one ImageView. Bits set by setVariable, item
 * change notifications and invalidateAll() are taken and cleared at the start of
 * executeBindings(). Either 0x1 or 0x2 rebinds both values.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid.IconItemPresenter;

public final class IconSelectorItemBindingImpl extends IconSelectorItemBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id, so mapBindings finds the root and the icon by their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public IconSelectorItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root RelativeLayout in bindings[0] and the icon in bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IconSelectorItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.ImageView) bindings[1]
            );
        this.icon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, once both views are set. It replaces the -1 start value with the full-refresh
        // bit 0x2.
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
        // The cast throws ClassCastException for any other type, while null passes and later
        // clears the icon. variableId is not checked.
        IconItemPresenter item = (IconItemPresenter) variable;
        // Registers the presenter as observed field 0 and drops the previous one.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onFieldChangeItem(fieldId);
    }

    // any change of the item marks it dirty
    private boolean onFieldChangeItem(int fieldId) {
        // fieldId 0 is the only one that marks the cell dirty. Other ids return false and request
        // nothing.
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
        long dirtyFlags = 0;
        // Copying then zeroing under the lock keeps changes that arrive during binding for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = null;
        IconItemPresenter item = this.item;
        android.graphics.drawable.Drawable iconDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves the icon with no listener and no image. item.iconResource goes
            // straight to the drawable lookup, so it must name a drawable resource.
            if (item != null) {
                // read item.clickListener
                clickListener = item.clickListener;
                // read the drawable of item.iconResource in item.context
                iconDrawable = android.support.v4.content.ContextCompat.getDrawable(item.context, item.iconResource);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setOnClickListener(clickListener);
            this.icon.setImageDrawable(iconDrawable);
        }
    }
}
