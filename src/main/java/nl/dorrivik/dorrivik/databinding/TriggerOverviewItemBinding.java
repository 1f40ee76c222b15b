/*
 * Binds an AlarmItemPresenter to a two-view row: a label showing the alarm's name and a root
 * layout that runs the presenter's item click listener. setVariable and field-0 changes from the
 * observed presenter set bit 0x1, and invalidateAll sets 0x2. executeBindings clears those bits
 * and rewrites both views whenever either bit is set.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.overview.list.item.AlarmItemPresenter;

public final class TriggerOverviewItemBinding extends SecureTriggerItemBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    /**
     * Bit 0x1 means the presenter was replaced or its field 0 changed; bit 0x2 means a full
     * rebind. Both lead to the same two view writes.
     */
    private long dirtyFlags;
    private final android.widget.LinearLayout rootLayout;

    public TriggerOverviewItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Locates two views: slot 0 is the root row, and slot 1 is the label passed to the
        // superclass.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));

    }

    private TriggerOverviewItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[1]);
        // Replaced by invalidateAll below with 0x2.
        this.dirtyFlags = -1;

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.label.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone passes the 0x3 mask, so other pending bits would
            // change nothing.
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
    public final boolean setVariable(int variableId, Object variableValue) {
        // Only the item variable is handled; other ids return false. For item, anything other
        // than an AlarmItemPresenter throws ClassCastException; null is accepted
        // and clears the row on the next pass.
        if (variableId != 83) {
            return false;
        }
        AlarmItemPresenter item = (AlarmItemPresenter) variableValue;
        // Observes the new presenter in slot 0; a null value only drops the observation of the old
        // one.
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
     * Only field 0 of the presenter marks the row dirty; every other field id returns false and
     * schedules nothing.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Take-and-clear under the lock keeps changes reported during the pass for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String presenterAlarmName = null;
        android.view.View.OnClickListener presenterItemClickListener = null;
        AlarmItemPresenter item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null presenter both values stay null, so the label is emptied and the row's
            // click listener removed.
            if (item != null) {
                // read name
                presenterAlarmName = item.alarm.getName();

                // read itemClickListener
                presenterItemClickListener = item.itemClickListener;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.rootLayout.setOnClickListener(presenterItemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, presenterAlarmName);
        }
    }
}
