package nl.dorrivik.dorrivik.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.icons.IconHelper;
import nl.dorrivik.dorrivik.ui.trigger.general.property.item.TriggerItem;

public final class TriggerItemBindingImpl extends HardwarePropertyItemBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.ImageView statusIcon;
    private final android.widget.ImageButton actionButton;

    public TriggerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The constructor reads bindings[0] to bindings[5], so the array must hold at least six
        // entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TriggerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.subtitle.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[4];
        this.statusIcon.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[5];
        this.actionButton.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Besides the item bit 0x1, 0x2 is the only bit, and both fall in mask 0x3, so this
            // refreshes every view.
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
        TriggerItem Item = (TriggerItem) variable;
        updateRegistration(0, Item);
        this.item = Item;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a change during the view updates is kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        TriggerItem Item = item;
        // The visibilities default to 0, which is View.VISIBLE. With a null item, the subtitle,
        // status icon and action button are therefore shown while their text, icon and listeners
        // are cleared.
        int ItemgetValueVisibility = 0;
        android.graphics.drawable.Drawable Itemproperty_getNegativeValueImageUrlItemiconHelper_1 = null;
        android.view.View.OnClickListener itemremoveClickListener = null;
        android.view.View.OnClickListener itemeditClickListener = null;
        java.lang.String Itemproperty_getTitle = null;
        java.lang.String ItemdescriptionString = null;
        int ItemgetClearVisibility = 0;
        int ItemgetButtonVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // A non-null item must have a non-null property. Item.context is only used when the
            // image URL is non-empty.
            if (Item != null) {
                // read Item.removeClickListener
                itemremoveClickListener = Item.removeClickListener;
                // read Item.valueVisibility
                ItemgetValueVisibility = Item.getValueVisibility();
                // read Item.clearVisibility
                ItemgetClearVisibility = Item.getClearVisibility();
                // read Item.property.title
                Itemproperty_getTitle = Item.property.getTitle();
                // read Item.buttonVisibility
                ItemgetButtonVisibility = Item.getButtonVisibility();
                // read Item.description
                ItemdescriptionString = Item.getDescription();
                // read Item.property.negativeValueImageUrl
                java.lang.String Itemproperty_getNegativeValueImageUrl = Item.property.getNegativeValueImageUrl();
                // TextUtils.isEmpty is true for both null and "". Either case leaves the drawable
                // null, which clears any image set by an earlier bind.
                if (!TextUtils.isEmpty(Itemproperty_getNegativeValueImageUrl)) {
                    Itemproperty_getNegativeValueImageUrlItemiconHelper_1 = android.support.v4.content.ContextCompat.getDrawable(Item.context,
                            IconHelper.resolveIconResource(Item.context, Itemproperty_getNegativeValueImageUrl, IconHelper.IconState.NORMAL));
                }
                // read Item.editClickListener
                itemeditClickListener = Item.editClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, ItemdescriptionString);
            this.subtitle.setVisibility(ItemgetValueVisibility);
            this.icon.setImageDrawable(Itemproperty_getNegativeValueImageUrlItemiconHelper_1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, Itemproperty_getTitle);
            this.statusIcon.setVisibility(ItemgetClearVisibility);
            // The action button's visibility comes from getButtonVisibility, and it runs
            // removeClickListener. Edit taps go to the whole container instead.
            this.actionButton.setOnClickListener(itemremoveClickListener);
            this.actionButton.setVisibility(ItemgetButtonVisibility);
            this.container.setOnClickListener(itemeditClickListener);
        }
    }
}
