/*
 * Binds a HardwareItemViewModel to a hardware row, copying the hardware's two names, the item's
 * icon and its click listener into the views. Either a new or wholly changed item (bit 0x1) or a
 * full invalidation (bit 0x2) rebinds all four outputs together. executeBindings takes and clears
 * mDirtyFlags under the lock before it does so.
 */
package nl.dorrivik.dorrivik.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter.HardwareItemViewModel;
import nl.malert.mobile.R;

public final class ListItemHardwareBindingImpl extends ListItemHardwareBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions are found by id: the status image goes to
        // index 4 and the arrow to index 5, after the four tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_status_image_view, 4);
        sViewsWithIds.put(R.id.arrow, 5);
    }

    private final RelativeLayout mRoot;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ListItemHardwareBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ListItemHardwareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is the icon, 2 the name text and 3 the hardware name. The arrow and the status
        // image receive no bound values, so only the four tagged views have their tags cleared.
        super(bindingComponent, root, (ImageView) bindings[5], (TextView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[4], (TextView) bindings[2]
        );
        this.hardwareName.setTag(null);
        this.icon.setTag(null);
        this.name.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        HardwareItemViewModel item = (HardwareItemViewModel) variable;
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // id of the bound variable
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only id 0, the whole-object notification, triggers a rebind; a notification for any
        // single property returns false and leaves the views unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HardwareItemViewModel item = this.item;
        Drawable itemIcon = null;
        String itemHardwareName;
        String itemName;
        View.OnClickListener itemClickListener;

        // With no item bound, every value including the icon becomes null, so the row shows no
        // text, no icon and no click listener.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemClickListener = item.clickListener;
            itemHardwareName = item.hardware.getHardwareName();
            itemName = item.hardware.getName();
            itemIcon = item.getIcon();
        } else {
            itemHardwareName = null;
            itemClickListener = null;
            itemName = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.hardwareName, itemHardwareName);
            this.icon.setImageDrawable(itemIcon);
            TextViewBindingAdapter.setText(this.name, itemName);
            this.mRoot.setOnClickListener(itemClickListener);
        }
    }
}
