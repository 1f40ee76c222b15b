/*
 * Binds a TriggerItem to the hardware property row declared by HardwarePropertyItemBinding, adding
 * a status icon and an action button from the same layout. setVariable, item change notifications
 * and invalidateAll() set dirty bits. executeBindings() takes and clears them, and when 0x1 or 0x2
 * is set it reads the title from item.property, plus the description and three visibilities from
 * the item. It also reads an icon resolved from the property's negative-value image URL and two
 * listeners, then writes them all.
 */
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
        // 6 slots: container (the root) in 0, icon 1, title 2, subtitle 3, status icon 4, action
        // button 5.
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
        // Called once all six views are assigned.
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
        // Non-TriggerItem values throw ClassCastException, while null is accepted and bound on the
        // next pass. variableId is not checked.
        TriggerItem item = (TriggerItem) variable;
        // Observes the item as field 0, replacing any earlier observed item.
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
        // Only fieldId 0 marks the row dirty. A change to any single property id returns false and
        // leaves the views as they are.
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
        // Read-and-zero under the lock so bits set during binding lead to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TriggerItem item = this.item;
        // The three visibilities default to 0, which is View.VISIBLE, so a null item shows the
        // subtitle, status icon and action button.
        int valueVisibility = 0;
        android.graphics.drawable.Drawable iconDrawable = null;
        android.view.View.OnClickListener removeClickListener = null;
        android.view.View.OnClickListener editClickListener = null;
        java.lang.String propertyTitle = null;
        java.lang.String description = null;
        int clearVisibility = 0;
        int buttonVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // A non-null item must have a non-null property. item.context is only used when the
            // image URL is non-empty.
            if (item != null) {
                // read item.removeClickListener
                removeClickListener = item.removeClickListener;
                // read item.valueVisibility
                valueVisibility = item.getValueVisibility();
                // read item.clearVisibility
                clearVisibility = item.getClearVisibility();
                // read item.property.title
                propertyTitle = item.property.getTitle();
                // read item.buttonVisibility
                buttonVisibility = item.getButtonVisibility();
                // read item.description
                description = item.getDescription();
                // read item.property.negativeValueImageUrl
                java.lang.String negativeValueImageUrl = item.property.getNegativeValueImageUrl();
                // A null or empty URL leaves iconDrawable null, so the icon is cleared.
                if (!TextUtils.isEmpty(negativeValueImageUrl)) {
                    // IconHelper turns the URL into a resource id for IconState.NORMAL, which
                    // ContextCompat then loads from item.context.
                    iconDrawable = android.support.v4.content.ContextCompat.getDrawable(item.context,
                            IconHelper.resolveIconResource(item.context, negativeValueImageUrl, IconHelper.IconState.NORMAL));
                }
                // read item.editClickListener
                editClickListener = item.editClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, description);
            // Text and visibility are both set, so a hidden subtitle still holds the current
            // description.
            this.subtitle.setVisibility(valueVisibility);
            this.icon.setImageDrawable(iconDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, propertyTitle);
            this.statusIcon.setVisibility(clearVisibility);
            // The action button gets the remove listener and its own visibility, while the
            // container, the whole row, gets the edit listener.
            this.actionButton.setOnClickListener(removeClickListener);
            this.actionButton.setVisibility(buttonVisibility);
            this.container.setOnClickListener(editClickListener);
        }
    }
}
