/*
 * Binds an AppointmentItem to a row that has an action button. setVariable registers the item as
 * observable slot 0, sets bit 0x1 and schedules a rebind. A property change on that slot also sets
 * 0x1, while invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock,
 * and if either bit is set it rewrites every view from the item.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.overview.list2.AppointmentItem;

public final class ListItemAppointmentBindingImpl extends ListItemAppointmentBinding {

    private static final IncludedLayouts includedLayouts = null;

    /**
     * With no id table, mapBindings finds every view through its binding tag.
     */
    private static final SparseIntArray viewIndexes = null;

    private long dirtyFlags = -1;

    private final RelativeLayout rootLayout;

    public ListItemAppointmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexes));
    }

    private ListItemAppointmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 root layout, 1 title, 2 time, 3 location, 4 action button, while the
        // constructor takes them in the order time, location, title, button.
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1], (ImageButton) bindings[4]);
        this.timeView.setTag(null);
        this.locationView.setTag(null);
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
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
        // Registering the new item in slot 0 replaces the previous registration, so changes to an
        // older item no longer trigger rebinds.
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
        // Only field id 0 marks the row dirty. Any other id returns false and causes no rebind.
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
            // The flags are copied and then zeroed under the lock, so a change that arrives while
            // views are being updated sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener viewModelOnClick = null;
        boolean viewModelIsSelected = false;
        String viewModelAppointmentLocation = null;
        AppointmentItem viewModel = mViewModel;
        String viewModelAppointmentTitle = null;
        View.OnClickListener viewModelOnActionClicked = null;
        String viewModelFormatDateRange = null;

        // Mask 0x3 covers both bits, so any change recomputes all six values.
        // viewModel.appointment must be non-null here, because both of its getters are called.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelOnActionClicked = viewModel.actionListener;
            viewModelAppointmentLocation = viewModel.appointment.getLocation();
            viewModelAppointmentTitle = viewModel.appointment.getTitle();
            viewModelIsSelected = viewModel.selected;
            viewModelOnClick = viewModel.selectListener;
            viewModelFormatDateRange = viewModel.formatDateRange();
        }
        // A null item still reaches this block: the texts become null, both listeners are removed
        // and the row is unselected.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, viewModelFormatDateRange);
            TextViewBindingAdapter.setText(this.locationView, viewModelAppointmentLocation);
            TextViewBindingAdapter.setText(this.titleView, viewModelAppointmentTitle);
            this.actionButton.setOnClickListener(viewModelOnActionClicked);
            // The selected state and the select listener go on the whole row, so the row itself,
            // rather than a child view, is the tap target for selectListener.
            this.rootLayout.setSelected(viewModelIsSelected);
            this.rootLayout.setOnClickListener(viewModelOnClick);
        }
    }
}
