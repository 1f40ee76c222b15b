/*
 * Binds a TriggerWizardBase item to a property row. The item's built description goes into the
 * title, its hardware name into the value text and its inactive image into the icon. Its remove
 * listener goes onto the action button and its save listener onto the container. setVariable and
 * field changes from the observed item set dirty bits that executeBindings clears and applies, and
 * a change to field 58 refreshes only the description.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.base.TriggerWizardBase;

public final class TriggerWizardItemBinding extends TriggerPropertyItemBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    /**
     * 0x1 means the item was replaced or its field 0 changed, 0x2 means field 58 changed, and 0x4
     * means a full rebind.
     */
    private long dirtyFlags;
    private final android.widget.ImageButton actionButton;

    public TriggerWizardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Locates five views: slot 0 is the container, 1 the icon, 2 the value, 3 the title and 4
        // the action button.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));

    }

    private TriggerWizardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[0]);
        // Replaced by invalidateAll below with 0x4.
        this.dirtyFlags = -1;

        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.valueView.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[4];
        this.actionButton.setTag(null);
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both masks, 0x7 and 0x5, so it rebinds every view.
            dirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, Object variableValue) {
        if (variableId != 83) {
            return false;
        }
        // A value of another type throws ClassCastException; null is accepted and clears the row
        // on the next pass.
        TriggerWizardBase item = (TriggerWizardBase) variableValue;
        // Observes the new item in slot 0, the one slot reserved by the superclass constructor.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    // Field change callback: only the bound item (local field 0) is observed
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    /**
     * Field 0 marks the whole item (0x1) and field 58 only the description (0x2); other ids return
     * false.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock, so bits set during the pass survive for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TriggerWizardBase item = this.item;
        java.lang.String itemHardwareName = null;
        android.view.View.OnClickListener itemRemoveClickListener = null;
        android.text.SpannableStringBuilder itemBuildDescription = null;
        android.graphics.drawable.Drawable itemInactiveImage = null;
        android.view.View.OnClickListener itemSaveClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Only a new item or a full rebind (0x5) re-reads the listeners, hardware name and
            // image; a lone 0x2 skips them.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (item != null) {
                        // read item.removeClickListener
                        itemRemoveClickListener = item.removeClickListener;
                        // read item.hardwareName
                        itemHardwareName = item.getHardwareName();
                        // read item.inactiveImage
                        itemInactiveImage = item.getInactiveImage();
                        // read item.saveClickListener
                        itemSaveClickListener = item.saveClickListener;
                    }
            }

                // Runs for any set bit, so buildDescription is called on every pass that has work.
                // Example: field 58 gives 0x2, and 0x2 & 0x5 is zero, so only the title text is
                // replaced.
                if (item != null) {
                    // read item.buildDescription()
                    itemBuildDescription = item.buildDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The SpannableStringBuilder is passed as a CharSequence, so its spans reach the
            // title; a null item sets null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemBuildDescription);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.iconView.setImageDrawable(itemInactiveImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, itemHardwareName);
            // Null listeners from a missing item replace any earlier ones on the button and the
            // container.
            this.actionButton.setOnClickListener(itemRemoveClickListener);
            this.container.setOnClickListener(itemSaveClickListener);
        }
    }
}
