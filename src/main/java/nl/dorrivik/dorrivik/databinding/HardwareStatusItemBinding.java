/*
 * Binds a HardwareItemViewModel to a hardware row: two texts from item.hardware, an icon drawable
 * and a click listener on the root RelativeLayout. setVariable, item change notifications and
 * invalidateAll() set bits in mDirtyFlags and request a rebind. executeBindings() then takes and
 * clears those bits under the lock. If 0x1 or 0x2 is among them, it reads the item and writes all
 * four values.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.hardware.selector.adapter.HardwareItemViewModel;
import nl.malert.mobile.R;

public final class HardwareStatusItemBinding extends ListItemHardwareBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings puts the view with id list_item_status_image_view in bindings[4], and the other
     * slots come from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_item_status_image_view, 4);
    }
    /**
     * All bits are set at first, so hasPendingBindings() is true until the constructor's
     * invalidateAll() sets 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public HardwareStatusItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array, slots 0 to 4, and it must exceed every index the
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HardwareStatusItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, null
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.hardwareName.setTag(null);
        this.icon.setTag(null);
        this.name.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every view field is assigned, so the scheduled rebind finds them all.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 lies inside the mask 0x3 that executeBindings() checks, so this forces every view to
            // rebind even if the item never changed.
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
        // Anything but a HardwareItemViewModel throws ClassCastException. null passes the cast,
        // and executeBindings() then binds null text, a null drawable and a null listener.
        HardwareItemViewModel item = (HardwareItemViewModel) variable;
        // Makes the item observed as local field 0, so its change notifications reach
        // onFieldChange, and the previous item is no longer observed. variableId is ignored and
        // any id returns true.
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
        // Any other fieldId returns false, so that change causes no rebind.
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
        // Flags are read and cleared under the lock, so a change arriving while the views are set
        // adds fresh bits and schedules another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nameText = null;
        HardwareItemViewModel item = this.item;
        android.graphics.drawable.Drawable iconDrawable = null;
        java.lang.String hardwareNameText = null;
        android.view.View.OnClickListener clickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A non-null item must have a non-null hardware, or these reads throw.
            if (item != null) {
                // read item.clickListener
                clickListener = item.clickListener;
                // read item.hardware.hardwareName
                hardwareNameText = item.hardware.getHardwareName();
                // read item.hardware.name
                nameText = item.hardware.getName();
                // read item.icon
                iconDrawable = item.getIcon();
            }
        }
        // Example: setVariable sets 0x1, and 0x1 & 0x3 = 1, so all four views are rewritten. A
        // non-zero fieldId sets nothing and this block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hardwareName, hardwareNameText);
            this.icon.setImageDrawable(iconDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, nameText);
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
