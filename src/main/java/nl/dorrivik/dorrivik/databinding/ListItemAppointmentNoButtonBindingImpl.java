/*
 * Binds an AppointmentItem to a row layout that has no action button. This class shares its base
 * class with the buttoned row, so actionButton is null here and users of this binding must not
 * dereference it. The flag flow matches the buttoned row: setVariable and a field 0 change set
 * 0x1, and invalidateAll sets 0x2. Whenever either bit is set, executeBindings rewrites all five
 * targets: three texts, the selected state and the click listener.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.overview.list2.AppointmentItem;

public final class ListItemAppointmentNoButtonBindingImpl extends ListItemAppointmentBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIndexes = null;

    private long dirtyFlags = -1;

    private final RelativeLayout rootLayout;

    public ListItemAppointmentNoButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root layout, 1 title, 2 time, 3 location.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
    }

    private ListItemAppointmentNoButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // null fills the action button parameter because this layout has no button.
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1], null);
        this.timeView.setTag(null);
        this.locationView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        AppointmentItem viewModel = (AppointmentItem) variable;
        // Registering slot 0 makes this binding receive the item's property changes through
        // onFieldChange, and it drops any item registered there before.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        return onChangeField(fieldId);
    }

    private boolean onChangeField(int fieldId) {
        // Only field id 0 counts as a change. Other ids return false and leave the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppointmentItem viewModel = mViewModel;
        View.OnClickListener viewModelOnClick = null;
        String viewModelAppointmentLocation = null;
        boolean viewModelIsSelected = false;
        String viewModelAppointmentTitle = null;
        String viewModelFormatDateRange = null;

        // Both bits fall inside 0x3, so a new item, a field 0 change or invalidateAll each
        // recompute every value. A null item leaves the values null or false, and appointment must
        // be non-null when an item is set.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelAppointmentLocation = viewModel.appointment.getLocation();
            viewModelAppointmentTitle = viewModel.appointment.getTitle();
            viewModelIsSelected = viewModel.selected;
            viewModelOnClick = viewModel.selectListener;
            viewModelFormatDateRange = viewModel.formatDateRange();
        }
        // This runs even for a null item, clearing the texts, removing the click listener and
        // unselecting the row.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, viewModelFormatDateRange);
            TextViewBindingAdapter.setText(this.locationView, viewModelAppointmentLocation);
            TextViewBindingAdapter.setText(this.titleView, viewModelAppointmentTitle);
            this.rootLayout.setSelected(viewModelIsSelected);
            this.rootLayout.setOnClickListener(viewModelOnClick);
        }
    }
}
