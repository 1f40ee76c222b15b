/*
 * Binds an appointment editing form to an AppointmentDetailPresenter in both directions. Presenter
 * property changes arrive through onFieldChangeById, which maps each property id to one bit in
 * mDirtyFlags. The rebind that follows runs executeBindings, which snapshots and clears the bits
 * and rewrites only the views whose mask overlaps them. In the other direction, four
 * InverseBindingListeners copy switch and text edits into viewModel.appointment and call
 * saveIfValid. Bit 0x200, set by invalidateAll, is the full-rebind bit, and only it installs those
 * listeners on the views.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.detail.edit.AppointmentDetailPresenter;
import nl.malert.mobile.R;

public final class AppointmentDetailBindingImpl extends AppointmentDetailBinding {

    
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * Fires whenever the whole-day switch changes, whether the user toggles it or a rebind calls
     * setChecked. The inequality test turns a rebind that writes the model's own value into a
     * no-op. Notifying property 77 makes onFieldChangeById set bit 0x8. The next pass therefore
     * only shows or hides the two time views, because the switch itself sits under mask 0x201 and
     * is not rewritten.
     */
    private InverseBindingListener wholeDayandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of viewModel.appointment.wholeDay
            //         is viewModel.appointment.setWholeDay((boolean) callbackArg_0)
            boolean callbackArg_0 = wholeDaySwitch.isChecked();
            AppointmentDetailPresenter viewModel = AppointmentDetailBindingImpl.this.viewModel;
            if (viewModel != null && viewModel.appointment.isWholeDay() != callbackArg_0) {
                viewModel.appointment.setWholeDay(callbackArg_0);
                viewModel.notifyPropertyChanged(77);
                viewModel.saveIfValid();
            }
        }
    };
    /**
     * Copies the title field into the appointment on each text change. Unlike the switch listener
     * it notifies nothing, and the title EditText is rewritten only under mask 0x201, so typing is
     * not pushed back into the field. A value equal to the stored title, such as the echo from
     * setText during a rebind, is skipped without saving.
     */
    private InverseBindingListener titleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(titleEditText)
            //         is viewModel.appointment.setTitle((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(titleEditText);
            AppointmentDetailPresenter viewModel = AppointmentDetailBindingImpl.this.viewModel;
            if (viewModel != null && !callbackArg_0.equals(viewModel.appointment.getTitle())) {
                viewModel.appointment.setTitle(callbackArg_0);
                viewModel.saveIfValid();
            }
        }
    };
    /**
     * Same pattern for the description field: the appointment is written only when the text
     * differs from getDescription(), and saveIfValid then decides whether to persist.
     */
    private InverseBindingListener descriptionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(descriptionEditText)
            //         is viewModel.appointment.setDescription((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(descriptionEditText);
            AppointmentDetailPresenter viewModel = AppointmentDetailBindingImpl.this.viewModel;
            if (viewModel != null && !callbackArg_0.equals(viewModel.appointment.getDescription())) {
                viewModel.appointment.setDescription(callbackArg_0);
                viewModel.saveIfValid();
            }
        }
    };
    /**
     * Same pattern for the location field, compared against getLocation().
     */
    private InverseBindingListener locationandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Inverse of TextViewBindingAdapter.getTextString(locationEditText)
            //         is viewModel.appointment.setLocation((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(locationEditText);
            AppointmentDetailPresenter viewModel = AppointmentDetailBindingImpl.this.viewModel;
            if (viewModel != null && !callbackArg_0.equals(viewModel.appointment.getLocation())) {
                viewModel.appointment.setLocation(callbackArg_0);
                viewModel.saveIfValid();
            }
        }
    };
    /**
     * Pending-work bits, always touched under synchronized(this). Bit 0x1 means the presenter was
     * set or all its properties changed. Bits 0x2 to 0x100 stand for one presenter property each
     * (see onFieldChangeById). Bit 0x200 means a full rebind, including listener setup.
     */
    private long mDirtyFlags;
    private final NestedScrollView scrollView;
    private final EditText titleEditText;
    private final EditText descriptionEditText;
    private final EditText locationEditText;

    static {
        // With no included layouts and no id map, every one of the eleven slots is filled from
        // binding tags rather than view ids.
        INCLUDES = null;
        sViewsWithIds = null;
    }

    /**
     * Slot map from mapBindings: 0 is the scroll root; 1, 2 and 8 are the title, description and
     * location fields; 3 is the switch; 4 to 7 are the start time, start date, end time and end
     * date views; 9 is the visibility container and 10 its label.
     */
    private AppointmentDetailBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (Switch) bindings[3],
                (LinearLayout) bindings[9],
                (TextView) bindings[10]);
        this.mDirtyFlags = -1L;
        this.endDateButton.setTag(null);
        this.endTimeView.setTag(null);
        this.startDateView.setTag(null);
        this.startTimeView.setTag(null);
        this.wholeDaySwitch.setTag(null);
        this.containerLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleEditText = (EditText) bindings[1];
        this.titleEditText.setTag(null);
        this.descriptionEditText = (EditText) bindings[2];
        this.descriptionEditText.setTag(null);
        this.locationEditText = (EditText) bindings[8];
        this.locationEditText.setTag(null);
        this.visibilityView.setTag(null);
        setRootTag(root);
        // Sets the dirty bits to exactly 0x200, replacing the -1 above, and schedules the first
        // pass, which writes every view and installs the listeners.
        invalidateAll();
    }

    public AppointmentDetailBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                INCLUDES, sViewsWithIds));
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: earlier bits can be dropped because 0x200 is part
            // of every mask in executeBindings.
            mDirtyFlags = 0x200l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is set. A pass clears all bits when it takes its snapshot, so bits
        // raised after that point stay pending.
        synchronized (this) {
            if (mDirtyFlags != 0L) { return true; }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, final Object viewModel) {
        // Observe, store, then flag 0x1. Every mask in executeBindings() contains 0x1, so the whole form
        // refreshes. A non-presenter throws ClassCastException.
        updateRegistration(0, (AppointmentDetailPresenter) viewModel);
        this.viewModel = (AppointmentDetailPresenter) viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(83);
        // Bit 0x1 makes the scheduled pass rebuild every label and rewrite every field, even when
        // the same presenter is set again; variableId is not checked.
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        // Slot 0 is the only registered observable, the presenter from setVariable. Any other slot
        // reports no change, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onFieldChangeById(fieldId);
        }
        return false;
    }

    private boolean onFieldChangeById(final int fieldId) {
        // Maps each presenter property id to one dirty bit, and returning true lets the base class
        // schedule a rebind. Example: id 65 sets 0x20. Besides the outer 0x3FF, only mask 0x221
        // overlaps 0x20, so only the start date text is recomputed and rewritten.
        switch (fieldId) {
            // Id 0 is handled like a newly set presenter: bit 0x1 refreshes every view driven by
            // the presenter.
            case 0:
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
            case 47: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
                }
            }
            case 66: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
                }
            }
            case 77: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
                }
            }
            case 74: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
                }
            }
            case 65: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
                }
            }
            case 25: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
                }
            }
            case 24: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                    return true;
                }
            }
            case 84: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so bits raised while
            // views are being written survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are written as they are when the presenter is null: texts and listeners
        // are blanked, the switch is unchecked, text colour is 0, and the time views are shown
        // because 0 equals View.VISIBLE.
        String viewModelEndDateLabel = null,
        viewModelValidationError = null,
        viewModelStartDateLabel = null,
        viewModelAppointmentLocation = null,
        viewModelAppointmentTitle = null,
        viewModelStartTimeLabel = null,
        viewModelEndTimeLabel = null,
        viewModelVisibilityLabel = null,
        viewModelAppointmentDescription = null;
        int viewModelAppointmentWholeDayViewVISIBLEViewGONE = 0,
        colorHoldholoRed_darkAndroidColorBlack = 0;
        boolean viewModelAppointmentWholeDay = false;
        android.view.View.OnClickListener viewModelEndDateClickListener = null,
        viewModelStartTimeClickListener = null,
        viewModelVisibilityClickListener = null,
        viewModelEndTimeClickListener = null,
        viewModelStartDateClickListener = null;
        AppointmentDetailPresenter viewModel = this.viewModel;
        // 0x3FF covers all ten bits. Each inner test then reads only what its own mask needs;
        // every mask is one property bit plus 0x1 and 0x200.
        if ((dirtyFlags & 0x3FFL) != 0L) {
            if ((dirtyFlags & 0x281L) != 0L) {
                if (viewModel != null) {
                    // end date formatted with the date format
                    viewModelEndDateLabel = viewModel.dateFormat.format(viewModel.appointment.getEndDate());
                }
            }
            if ((dirtyFlags & 0x203L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.titleError
                    viewModelValidationError = viewModel.validationError;
                }
            }
            if ((dirtyFlags & 0x221L) != 0L) {
                if (viewModel != null) {
                    // start date formatted with the date format
                    viewModelStartDateLabel = viewModel.dateFormat.format(viewModel.appointment.getStartDate());
                }
            }
            // Mask 0x201 has no property bit. These values are refreshed only when the presenter
            // is set or on a full rebind, not on any single property change.
            if ((dirtyFlags & 0x201L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.endDateClickListener
                    viewModelEndDateClickListener = viewModel.endDateClickListener;
                    // read viewModel.appointment.location
                    viewModelAppointmentLocation = viewModel.appointment.getLocation();
                    // read viewModel.appointment.title
                    viewModelAppointmentTitle = viewModel.appointment.getTitle();
                    // read viewModel.startTimeClickListener
                    viewModelStartTimeClickListener = viewModel.startTimeClickListener;
                    // read viewModel.appointment.wholeDay
                    viewModelAppointmentWholeDay = viewModel.appointment.isWholeDay();
                    // read viewModel.appointment.description
                    viewModelAppointmentDescription = viewModel.appointment.getDescription();
                    // read viewModel.visibilityClickListener
                    viewModelVisibilityClickListener = viewModel.visibilityClickListener;
                    // read viewModel.endTimeClickListener
                    viewModelEndTimeClickListener = viewModel.endTimeClickListener;
                    // read viewModel.startDateClickListener
                    viewModelStartDateClickListener = viewModel.startDateClickListener;
                }
            }
            if ((dirtyFlags & 0x241L) != 0L) {
                if (viewModel != null) {
                    // end date formatted with the time format
                    viewModelEndTimeLabel = viewModel.timeFormat.format(viewModel.appointment.getEndDate());
                }
            }
            if ((dirtyFlags & 0x301L) != 0L) {
                if (viewModel != null) {
                    // label describing who can see the appointment
                    switch (viewModel.appointment.getVisibility()) {
                        case "Selected":
                            // The count drives both the plural form and the number filled in. For
                            // example, with three entries in getVisibleTo(), the quantity string
                            // for 3 is chosen and then formatted with 3.
                            viewModelVisibilityLabel = String.format(viewModel.context.getResources()
                                    .getQuantityString(R.plurals.visibility_custom_title, viewModel.appointment.getVisibleTo().size()),
                                    Integer.valueOf(viewModel.appointment.getVisibleTo().size()));
                            break;
                        case "All":
                            viewModelVisibilityLabel = viewModel.context.getString(R.string.visibility_all);
                            break;
                        default:
                            viewModelVisibilityLabel = viewModel.context.getString(R.string.visibility_me);
                            break;
                    }
                }
            }
            if ((dirtyFlags & 0x205L) != 0L) {
                if (viewModel != null) {
                    // start date formatted with the time format
                    viewModelStartTimeLabel = viewModel.timeFormat.format(viewModel.appointment.getStartDate());
                }
            }
            // Mask 0x209 holds bit 0x8 (id 77), the id that the whole-day listener notifies.
            if ((dirtyFlags & 0x209L) != 0L) {
                if (viewModel != null) {
                    // time fields are hidden for whole-day appointments
                    viewModelAppointmentWholeDayViewVISIBLEViewGONE = viewModel.appointment.isWholeDay() ? View.GONE : View.VISIBLE;
                }
            }
            if ((dirtyFlags & 0x211L) != 0L) {
                if (viewModel != null) {
                    // red when the end lies before the start
                    if (viewModel.appointment.getEndDate().getTime() < viewModel.appointment.getStartDate().getTime()) {
                        colorHoldholoRed_darkAndroidColorBlack = ContextCompat.getColor(viewModel.context, android.R.color.holo_red_dark);
                    } else {
                        colorHoldholoRed_darkAndroidColorBlack = ContextCompat.getColor(viewModel.context, android.R.color.black);
                    }
                }
            }
        }
        if ((dirtyFlags & 0x281L) != 0L) {
            TextViewBindingAdapter.setText(this.endDateButton, viewModelEndDateLabel);
        }
        if ((dirtyFlags & 0x201L) != 0L) {
            this.endDateButton.setOnClickListener(viewModelEndDateClickListener);
            this.endTimeView.setOnClickListener(viewModelEndTimeClickListener);
            this.startDateView.setOnClickListener(viewModelStartDateClickListener);
            this.startTimeView.setOnClickListener(viewModelStartTimeClickListener);
            // Once the listeners are installed, this call can fire
            // wholeDayandroidCheckedAttrChanged. That listener's equality test stops the echo from
            // saving again.
            CompoundButtonBindingAdapter.setChecked(this.wholeDaySwitch, viewModelAppointmentWholeDay);
            this.containerLayout.setOnClickListener(viewModelVisibilityClickListener);
            TextViewBindingAdapter.setText(this.titleEditText, viewModelAppointmentTitle);
            TextViewBindingAdapter.setText(this.descriptionEditText, viewModelAppointmentDescription);
            TextViewBindingAdapter.setText(this.locationEditText, viewModelAppointmentLocation);
        }
        if ((dirtyFlags & 0x241L) != 0L) {
            TextViewBindingAdapter.setText(this.endTimeView, viewModelEndTimeLabel);
        }
        if ((dirtyFlags & 0x209L) != 0L) {
            this.endTimeView.setVisibility(viewModelAppointmentWholeDayViewVISIBLEViewGONE);
            this.startTimeView.setVisibility(viewModelAppointmentWholeDayViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x221L) != 0L) {
            TextViewBindingAdapter.setText(this.startDateView, viewModelStartDateLabel);
        }
        if ((dirtyFlags & 0x211L) != 0L) {
            // Only the start views take this colour; the end date and end time views are not
            // recoloured.
            this.startDateView.setTextColor(colorHoldholoRed_darkAndroidColorBlack);
            this.startTimeView.setTextColor(colorHoldholoRed_darkAndroidColorBlack);
        }
        if ((dirtyFlags & 0x205L) != 0L) {
            TextViewBindingAdapter.setText(this.startTimeView, viewModelStartTimeLabel);
        }
        // Within this class only invalidateAll sets 0x200. The four change listeners are therefore
        // installed on the first pass and on each later invalidateAll, not on every rebind.
        if ((dirtyFlags & 0x200L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.wholeDaySwitch, null, wholeDayandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.titleEditText, null, null, null, titleandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEditText, null, null, null, descriptionandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.locationEditText, null, null, null, locationandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x203L) != 0L) {
            this.titleEditText.setError(viewModelValidationError);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            TextViewBindingAdapter.setText(this.visibilityView, viewModelVisibilityLabel);
        }
    }
}
