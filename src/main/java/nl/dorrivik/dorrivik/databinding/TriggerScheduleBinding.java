/*
 * Binds a schedule editor to a ScheduleEditorPresenter: seven day toggles, start and end time
 * texts, two reset buttons and two click targets. Presenter changes arrive on observable slot 0
 * and become one dirty bit per field id. executeBindings() snapshots and clears those bits,
 * derives only the values whose masks overlap them, and writes the matching views. Toggle changes
 * flow back through seven inverse listeners that call setDaySelected() with a Calendar day number.
 * Building the texts moves the day and time fields of the presenter's Calendar, so after a rebind
 * it holds whatever was set here last.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import nl.dorrivik.dorrivik.ui.trigger.schedule.fragment.ScheduleEditorPresenter;
import nl.dorrivik.dorrivik.views.ToggleButton;
import nl.malert.mobile.R;

public final class TriggerScheduleBinding extends ScheduleEditBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only the two time buttons are found by id, at slots 14 and 15; every other view comes from a
     * binding tag.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Each inverse listener reads one toggle's checked state and passes it to setDaySelected()
     * with a Calendar day number from 1 (Sunday) to 7 (Saturday). The listener reads viewModel at
     * call time, and if no presenter is set the change is dropped.
     */
    private android.databinding.InverseBindingListener fridayListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            boolean checked = TriggerScheduleBinding.this.monday.isChecked();
            ScheduleEditorPresenter scheduleEditorPresenter = TriggerScheduleBinding.this.viewModel;
            if (scheduleEditorPresenter != null) {
                scheduleEditorPresenter.setDaySelected(checked, 6);
            }
        }
    };
    private android.databinding.InverseBindingListener mondayListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            boolean checked = TriggerScheduleBinding.this.tuesday.isChecked();
            ScheduleEditorPresenter scheduleEditorPresenter = TriggerScheduleBinding.this.viewModel;
            if (scheduleEditorPresenter != null) {
                scheduleEditorPresenter.setDaySelected(checked, 2);
            }
        }
    };
    private android.databinding.InverseBindingListener saturdayListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            boolean checked = TriggerScheduleBinding.this.wednesday.isChecked();
            ScheduleEditorPresenter scheduleEditorPresenter = TriggerScheduleBinding.this.viewModel;
            if (scheduleEditorPresenter != null) {
                scheduleEditorPresenter.setDaySelected(checked, 7);
            }
        }
    };
    private android.databinding.InverseBindingListener sundayListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            boolean checked = TriggerScheduleBinding.this.thursday.isChecked();
            ScheduleEditorPresenter scheduleEditorPresenter = TriggerScheduleBinding.this.viewModel;
            if (scheduleEditorPresenter != null) {
                scheduleEditorPresenter.setDaySelected(checked, 1);
            }
        }
    };
    private android.databinding.InverseBindingListener thursdayListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            boolean checked = TriggerScheduleBinding.this.friday.isChecked();
            ScheduleEditorPresenter scheduleEditorPresenter = TriggerScheduleBinding.this.viewModel;
            if (scheduleEditorPresenter != null) {
                scheduleEditorPresenter.setDaySelected(checked, 5);
            }
        }
    };
    private android.databinding.InverseBindingListener tuesdayListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            boolean checked = TriggerScheduleBinding.this.saturday.isChecked();
            ScheduleEditorPresenter scheduleEditorPresenter = TriggerScheduleBinding.this.viewModel;
            if (scheduleEditorPresenter != null) {
                scheduleEditorPresenter.setDaySelected(checked, 3);
            }
        }
    };
    private android.databinding.InverseBindingListener wednesdayListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            boolean checked = TriggerScheduleBinding.this.sunday.isChecked();
            ScheduleEditorPresenter scheduleEditorPresenter = TriggerScheduleBinding.this.viewModel;
            if (scheduleEditorPresenter != null) {
                scheduleEditorPresenter.setDaySelected(checked, 4);
            }
        }
    };
    /**
     * Starts with every bit set, and invalidateAll() replaces that with 4096 before the first rebind. Bit 1
     * means the presenter was replaced. Bits 2 to 2048 each mean one presenter field changed. Bit
     * 4096 means a full rebind.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        TriggerScheduleBinding.viewIdIndexes.put(R.id.trigger_detail_start_time, 14);
        TriggerScheduleBinding.viewIdIndexes.put(R.id.trigger_detail_end_time, 15);
    }

    private TriggerScheduleBinding(android.databinding.DataBindingComponent component, View view, Object[] object) {
        // Each cast takes a fixed slot from the array mapBindings() filled; slots 14 and 15 are
        // the two id-mapped buttons.
        super(component, view, (RelativeLayout)object[11], (RelativeLayout)object[8], (ImageButton)object[15], (TextView)object[12], (ImageButton)object[13], (ImageButton)object[10], (ImageButton)object[14], (TextView)object[9], (ToggleButton)object[5], (ToggleButton)object[1], (ToggleButton)object[6], (ToggleButton)object[7], (ToggleButton)object[4], (ToggleButton)object[2], (ToggleButton)object[3]);
        // Only views found by tag have their tags cleared; the id-mapped buttons at slots 14 and
        // 15 are not touched.
        this.header.setTag(null);
        this.rootLayout = (LinearLayout)object[0];
        this.rootLayout.setTag(null);
        this.body.setTag(null);
        this.title.setTag(null);
        this.copyButton.setTag(null);
        this.moveButton.setTag(null);
        this.subtitle.setTag(null);
        this.monday.setTag(null);
        this.tuesday.setTag(null);
        this.wednesday.setTag(null);
        this.thursday.setTag(null);
        this.friday.setTag(null);
        this.saturday.setTag(null);
        this.sunday.setTag(null);
        this.setRootTag(view);
        // Runs last so the first pass writes every view and attaches the inverse listeners.
        this.invalidateAll();
    }

    public TriggerScheduleBinding(android.databinding.DataBindingComponent component, View view) {
        // 16 slots: the root at 0, tagged views at 1 to 13 and the id-mapped buttons at 14 and 15.
        this(component, view, android.databinding.ViewDataBinding.mapBindings(component, view, 16, includes, viewIdIndexes));
    }

    /**
     * Overwrites the flags rather than ORing into them. Every mask in executeBindings() includes 0x1000, so this
     * one bit makes every view dirty.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4096L;
        }
        this.requestRebind();
    }

    /**
     * Returns true while any change is still waiting for executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 1 is part of every mask in executeBindings(), so a new presenter recomputes all values. Any object
     * that is not a ScheduleEditorPresenter fails the cast.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        ScheduleEditorPresenter scheduleEditorPresenter = (ScheduleEditorPresenter)object;
        // Observes the new presenter in slot 0 so its field changes reach onFieldChange().
        this.updateRegistration(0, scheduleEditorPresenter);
        this.viewModel = scheduleEditorPresenter;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1;
        }
        this.notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other slot returns false and sets no bits.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: 
        }
        return this.updateFlagForId(fieldId);
    }

    /**
     * Each known field id maps to one bit from 2 to 2048, and id 0 sets bit 1, which every mask
     * includes. Ids not listed return false. Example: id 82 sets 4, so on the next pass only
     * values whose masks include 0x4 are recomputed.
     */
    private boolean updateFlagForId(int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 44: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 2;
                }
                return true;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 1;
                }
                return true;
            }
            case 82: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 4;
                }
                return true;
            }
            case 86: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 8;
                }
                return true;
            }
            case 75: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 16;
                }
                return true;
            }
            case 33: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 32;
                }
                return true;
            }
            case 61: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 64;
                }
                return true;
            }
            case 70: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 128;
                }
                return true;
            }
            case 31: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 256;
                }
                return true;
            }
            case 14: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 512;
                }
                return true;
            }
            case 30: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 1024;
                }
                return true;
            }
            // Id 13 leaves the switch and reaches the bit-2048 update below.
            case 13: 
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 2048;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long flags;
        // Taking and clearing the flags together means a change made during the pass sets fresh
        // bits and schedules another pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScheduleEditorPresenter scheduleEditorPresenter = this.viewModel;
        String startTimeText = null;
        String fridayName;
        String saturdayName;
        String thursdayName;
        String tuesdayName;
        String wednesdayName;
        String mondayName;
        View.OnClickListener resetEndListener;
        String sundayName;
        View.OnClickListener resetStartListener;
        int resetEndVisibility;
        int resetStartVisibility;
        boolean fridayChecked;
        boolean mondayChecked;
        boolean saturdayChecked;
        boolean sundayChecked;
        boolean thursdayChecked;
        boolean tuesdayChecked;
        boolean wednesdayChecked;
        View.OnClickListener endTimeListener;
        View.OnClickListener startTimeListener;
        String endTimeText;
        // 0x1fff covers all thirteen bits, and every write mask below lies inside it. When no bit
        // is set, all values keep their defaults and no view is written.
        if ((flags & 0x1fffL) != 0L) {
            // Each checked state tests selectedDays for one Calendar day number; without a
            // presenter it is false, which unchecks that toggle.
            if ((flags & 0x1009L) != 0L && scheduleEditorPresenter != null) {
                wednesdayChecked = scheduleEditorPresenter.selectedDays.contains(4);
            } else {
                wednesdayChecked = false;
            }
            if ((flags & 0x1401L) != 0L && scheduleEditorPresenter != null) {
                // An end time of exactly 0 shows the end_time resource string. Any other value
                // moves the presenter's calendar to that instant and formats it with timeFormat.
                if (scheduleEditorPresenter.endTime == 0L) {
                    endTimeText = scheduleEditorPresenter.context.getString(R.string.end_time);
                } else {
                    // Moves the shared calendar to endTime; the day-name block below changes only
                    // its DAY_OF_WEEK, which is the field getDisplayName() reads for these names.
                    scheduleEditorPresenter.calendar.setTimeInMillis(scheduleEditorPresenter.endTime);
                    endTimeText = scheduleEditorPresenter.timeFormat.format(scheduleEditorPresenter.calendar.getTime());
                }
            } else {
                endTimeText = null;
            }
            // Names and listeners depend on the presenter object rather than on any one field, so
            // only bit 1 or the full-rebind bit recomputes them. Each set(7, n) moves the calendar
            // to day n (1 Sunday to 7 Saturday), so getDisplayName() returns that day's short name
            // in the default locale.
            if ((flags & 0x1001L) != 0L && scheduleEditorPresenter != null) {
                // 7 = Calendar.DAY_OF_WEEK, 1 = Calendar.SHORT
                scheduleEditorPresenter.calendar.set(7, 2);
                mondayName = scheduleEditorPresenter.calendar.getDisplayName(7, 1, Locale.getDefault());
                resetEndListener = scheduleEditorPresenter.resetEndListener;
                startTimeListener = scheduleEditorPresenter.startTimeListener;
                scheduleEditorPresenter.calendar.set(7, 4);
                wednesdayName = scheduleEditorPresenter.calendar.getDisplayName(7, 1, Locale.getDefault());
                scheduleEditorPresenter.calendar.set(7, 1);
                sundayName = scheduleEditorPresenter.calendar.getDisplayName(7, 1, Locale.getDefault());
                resetStartListener = scheduleEditorPresenter.resetStartListener;
                scheduleEditorPresenter.calendar.set(7, 6);
                fridayName = scheduleEditorPresenter.calendar.getDisplayName(7, 1, Locale.getDefault());
                scheduleEditorPresenter.calendar.set(7, 3);
                tuesdayName = scheduleEditorPresenter.calendar.getDisplayName(7, 1, Locale.getDefault());
                endTimeListener = scheduleEditorPresenter.endTimeListener;
                scheduleEditorPresenter.calendar.set(7, 5);
                thursdayName = scheduleEditorPresenter.calendar.getDisplayName(7, 1, Locale.getDefault());
                scheduleEditorPresenter.calendar.set(7, 7);
                saturdayName = scheduleEditorPresenter.calendar.getDisplayName(7, 1, Locale.getDefault());
            } else {
                saturdayName = null;
                mondayName = null;
                resetEndListener = null;
                endTimeListener = null;
                startTimeListener = null;
                sundayName = null;
                resetStartListener = null;
                fridayName = null;
                tuesdayName = null;
                wednesdayName = null;
                thursdayName = null;
            }
            if ((flags & 0x1041L) != 0L && scheduleEditorPresenter != null) {
                saturdayChecked = scheduleEditorPresenter.selectedDays.contains(7);
            } else {
                saturdayChecked = false;
            }
            // Hides the reset-start button (8, View.GONE) when startTime is 0 or below; without a
            // presenter it stays visible. Example: startTime 0 gives 8, and startTime 1 gives 0.
            if ((flags & 0x1201L) != 0L && scheduleEditorPresenter != null && scheduleEditorPresenter.startTime <= 0L) {
                resetStartVisibility = 8;
            } else {
                resetStartVisibility = 0;
            }
            if ((flags & 0x1081L) != 0L && scheduleEditorPresenter != null) {
                sundayChecked = scheduleEditorPresenter.selectedDays.contains(1);
            } else {
                sundayChecked = false;
            }
            if ((flags & 0x1003L) != 0L && scheduleEditorPresenter != null) {
                mondayChecked = scheduleEditorPresenter.selectedDays.contains(2);
            } else {
                mondayChecked = false;
            }
            if ((flags & 0x1021L) != 0L && scheduleEditorPresenter != null) {
                fridayChecked = scheduleEditorPresenter.selectedDays.contains(6);
            } else {
                fridayChecked = false;
            }
            // Same rule as the end text: exactly 0 shows the start_time string, and otherwise the
            // calendar moves to startTime and is formatted. Without a presenter, startTimeText
            // keeps its initial null.
            if ((flags & 0x1101L) != 0L && scheduleEditorPresenter != null) {
                if (scheduleEditorPresenter.startTime == 0L) {
                    startTimeText = scheduleEditorPresenter.context.getString(R.string.start_time);
                } else {
                    scheduleEditorPresenter.calendar.setTimeInMillis(scheduleEditorPresenter.startTime);
                    startTimeText = scheduleEditorPresenter.timeFormat.format(scheduleEditorPresenter.calendar.getTime());
                }
            }
            // Hides the reset-end button when endTime is 0 or below, by the same rule as the
            // reset-start button.
            if ((flags & 0x1801L) != 0L && scheduleEditorPresenter != null && scheduleEditorPresenter.endTime <= 0L) {
                resetEndVisibility = 8;
            } else {
                resetEndVisibility = 0;
            }
            if ((flags & 0x1005L) != 0L && scheduleEditorPresenter != null) {
                tuesdayChecked = scheduleEditorPresenter.selectedDays.contains(3);
            } else {
                tuesdayChecked = false;
            }
            if ((flags & 0x1011L) != 0L && scheduleEditorPresenter != null) {
                thursdayChecked = scheduleEditorPresenter.selectedDays.contains(5);
            } else {
                thursdayChecked = false;
            }
        } else {
            fridayName = null;
            saturdayName = null;
            thursdayName = null;
            tuesdayName = null;
            wednesdayName = null;
            endTimeText = null;
            mondayName = null;
            resetEndListener = null;
            sundayName = null;
            resetStartListener = null;
            startTimeText = null;
            resetEndVisibility = 0;
            resetStartVisibility = 0;
            fridayChecked = false;
            mondayChecked = false;
            saturdayChecked = false;
            sundayChecked = false;
            thursdayChecked = false;
            tuesdayChecked = false;
            wednesdayChecked = false;
            endTimeListener = null;
            startTimeListener = null;
        }
        // Bit 1 or the full-rebind bit rewrites all four click listeners and all seven day labels
        // in one block.
        if ((flags & 0x1001L) != 0L) {
            this.header.setOnClickListener(endTimeListener);
            this.body.setOnClickListener(startTimeListener);
            this.copyButton.setOnClickListener(resetEndListener);
            this.moveButton.setOnClickListener(resetStartListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.monday, fridayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tuesday, mondayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.wednesday, saturdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thursday, sundayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.friday, thursdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.saturday, tuesdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sunday, wednesdayName);
        }
        if ((flags & 0x1401L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, endTimeText);
        }
        if ((flags & 0x1801L) != 0L) {
            this.copyButton.setVisibility(resetEndVisibility);
        }
        if ((flags & 0x1201L) != 0L) {
            this.moveButton.setVisibility(resetStartVisibility);
        }
        if ((flags & 0x1101L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, startTimeText);
        }
        // Each setChecked is guarded by the mask of the field its value came from, so a change to
        // one day field touches only one toggle.
        if ((flags & 0x1021L) != 0L) {
            this.monday.setChecked(fridayChecked);
        }
        // The inverse listeners are attached only under the full-rebind bit, which the
        // constructor's invalidateAll() sets. A new presenter does not reattach them, but they
        // read viewModel when called, so they follow the current presenter anyway.
        if ((flags & 0x1000L) != 0L) {
            ToggleButton.bindCheckedChangeListener(this.monday, this.fridayListener);
            ToggleButton.bindCheckedChangeListener(this.tuesday, this.mondayListener);
            ToggleButton.bindCheckedChangeListener(this.wednesday, this.saturdayListener);
            ToggleButton.bindCheckedChangeListener(this.thursday, this.sundayListener);
            ToggleButton.bindCheckedChangeListener(this.friday, this.thursdayListener);
            ToggleButton.bindCheckedChangeListener(this.saturday, this.tuesdayListener);
            ToggleButton.bindCheckedChangeListener(this.sunday, this.wednesdayListener);
        }
        if ((flags & 0x1003L) != 0L) {
            this.tuesday.setChecked(mondayChecked);
        }
        if ((flags & 0x1041L) != 0L) {
            this.wednesday.setChecked(saturdayChecked);
        }
        if ((flags & 0x1081L) != 0L) {
            this.thursday.setChecked(sundayChecked);
        }
        if ((flags & 0x1011L) != 0L) {
            this.friday.setChecked(thursdayChecked);
        }
        if ((flags & 0x1005L) != 0L) {
            this.saturday.setChecked(tuesdayChecked);
        }
        if ((flags & 0x1009L) != 0L) {
            this.sunday.setChecked(wednesdayChecked);
        }
    }
}
