/*
 * Binds a TriggerItemViewModel to a row of eleven views: a name, a description, a tinted icon and
 * seven weekday labels. Changes arrive in two ways. setVariable swaps in a new view model, and the
 * observed view model reports field changes through onFieldChange. Each change sets a bit in
 * dirtyFlags and schedules a rebind. executeBindings later takes and clears those bits under the
 * lock and re-sets only the views whose bits are set, so all three methods depend on the same bit
 * layout. Weekday names are read by moving the view model's own calendar, and each day's text
 * colour depends on whether the view model's days set holds that day's number.
 */
package nl.dorrivik.dorrivik.databinding;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter.TriggerItemViewModel;
import nl.malert.mobile.R;

public final class TriggerOverviewDetailBinding extends TriggerOverviewDetailBindingBase {
    /**
     * Passed to mapBindings as null, so no included layouts and no id-only views are added to the
     * eleven-slot array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    /**
     * Pending-work bits, guarded by synchronized(this). 0x1 means the view model was replaced or
     * reported field 0. 0x2 through 0x80 each mark one weekday colour, Monday through Sunday in
     * the order onChangeViewModel assigns them. 0x100 means everything must be rebound.
     */
    private long dirtyFlags;
    private final android.widget.LinearLayout rootLayout;

    /**
     * Locates eleven views (array slots 0 to 10) in the inflated root and hands the array to the
     * private constructor.
     */
    public TriggerOverviewDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));

    }

    private TriggerOverviewDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if the layout's views at these slots are of other
        // types.
        super(bindingComponent, root, (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]);
        // Overwritten a few lines below: invalidateAll replaces this all-ones value with the
        // single 0x100 bit.
        this.dirtyFlags = -1;

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // mapBindings has already found these views by their binding tags, so the tags are cleared
        // from each view.
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        this.dayView6.setTag(null);
        this.dayView2.setTag(null);
        this.dayView7.setTag(null);
        this.dayView1.setTag(null);
        this.dayView5.setTag(null);
        this.dayView3.setTag(null);
        this.dayView4.setTag(null);

        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass, so a freshly built row is filled even before any view model is
        // set; with a null view model that pass blanks the row.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x100 alone passes every mask tested in executeBindings, so
            // other pending bits would add nothing.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the lone invalidate bit, means a rebind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variableValue) {
        // Every variableId is taken as the view model and the method returns true. A value of
        // another type throws ClassCastException, while null is accepted and blanks the row on the
        // next pass.
        TriggerItemViewModel viewModel = (TriggerItemViewModel) variableValue;
        // Moves the observer in local slot 0 to the new view model, so its field changes arrive
        // through onFieldChange and the previous model no longer reaches this binding.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 is part of every mask in executeBindings, so a new model redraws all texts,
            // listeners, the tint and every day colour.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 83 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    // Field change callback: only the view model (local field 0) is observed
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result makes the base class schedule a rebind; other slots return false and
        // trigger nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    /**
     * Maps each reported field id to one dirty bit. 0 (the whole model) maps to 0x1. 45, 73, 85,
     * 76, 34, 62 and 71 map to 0x2 through 0x80, which executeBindings reads as the Monday through
     * Sunday text colours.
     */
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        // Ids outside the list set no bit and, by returning false, schedule no rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A change reported while this pass
        // runs sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one model, even if setVariable
        // replaces the field meanwhile.
        TriggerItemViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener viewModelRowClickListener;
        java.lang.String saturdayName;
        java.lang.String thursdayName;
        java.lang.String wednesdayName;
        java.lang.String viewModelTriggerGetName;
        java.lang.String viewModelDescriptionViewModelTriggerGetDescription;
        ColorStateList viewModelIconTint;
        java.lang.String sundayName;
        java.lang.String fridayName;
        java.lang.String tuesdayName;
        android.view.View.OnClickListener viewModelToggleClickListener;
        java.lang.String mondayName;
        int fridayColor;
        int mondayColor;
        int saturdayColor;
        int sundayColor;
        int thursdayColor;
        int tuesdayColor;
        int wednesdayColor;

        // 0x1ff covers all nine bits. When none is set, every value is blank and no view is
        // touched, because each later write needs a bit of its own.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Texts, listeners, tint and weekday names are recomputed only for a new model or a
            // full invalidate (0x101); a lone day-colour bit skips this block.
            if ((dirtyFlags & 0x101L) != 0 && viewModel != null) {
                // short day names are read by moving the shared calendar to each weekday
                viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // Names come from the default locale at bind time, so a locale change shows only
                // after a later pass with 0x101.
                mondayName = viewModel.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                wednesdayName = viewModel.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                // read viewModel.trigger.name
                viewModelTriggerGetName = viewModel.trigger.getName();
                // read viewModel.trigger.isActive ? light blue : medium gray
                viewModelIconTint = ContextCompat.getColorStateList(viewModel.context,
                        viewModel.trigger.getIsActive() != null && viewModel.trigger.getIsActive().booleanValue() ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_medium_gray);
                viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                sundayName = viewModel.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                fridayName = viewModel.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                tuesdayName = viewModel.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                // read viewModel.rowClickListener
                viewModelRowClickListener = viewModel.rowClickListener;
                // read viewModel.trigger.description
                viewModelDescriptionViewModelTriggerGetDescription = viewModel.trigger.getDescription();
                viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                thursdayName = viewModel.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                // Saturday is the last day set, so viewModel.calendar keeps that day of week after
                // the pass.
                viewModel.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                saturdayName = viewModel.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                // read viewModel.toggleClickListener
                viewModelToggleClickListener = viewModel.toggleClickListener;
            } else {
                // Reached with a null view model, or when only day-colour bits are set. In the
                // latter case these nulls are never written, because the view writes below also
                // require 0x101.
                viewModelRowClickListener = null;
                saturdayName = null;
                viewModelTriggerGetName = null;
                viewModelDescriptionViewModelTriggerGetDescription = null;
                viewModelIconTint = null;
                sundayName = null;
                fridayName = null;
                tuesdayName = null;
                viewModelToggleClickListener = null;
                mondayName = null;
                wednesdayName = null;
                thursdayName = null;
            }
            // Wednesday's colour is recomputed for 0x8 (field 85) as well as for 0x101. The day
            // numbers tested against days follow Calendar's DAY_OF_WEEK constants, Sunday 1 to
            // Saturday 7, so Wednesday is 4.
            if ((dirtyFlags & 0x109L) != 0 && viewModel != null) {
                // read viewModel.days.contains(4) ? light blue : dark gray
                wednesdayColor = ContextCompat.getColor(viewModel.context,
                        viewModel.days.contains(4) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                // 0 is the colour written for a null model; as an ARGB int it is fully
                // transparent.
                wednesdayColor = 0;
            }
            // Example: field 45 alone gives dirtyFlags 0x2. 0x2 & 0x103 is non-zero, so only
            // Monday's colour is recomputed and only dayView2's colour is re-set. 0x2 & 0x101 is
            // zero, so the texts stay as they are.
            if ((dirtyFlags & 0x103L) != 0 && viewModel != null) {
                // read viewModel.days.contains(2) ? light blue : dark gray
                mondayColor = ContextCompat.getColor(viewModel.context,
                        viewModel.days.contains(2) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                mondayColor = 0;
            }
            // Thursday (5) follows bit 0x10, set for field 76.
            if ((dirtyFlags & 0x111L) != 0 && viewModel != null) {
                // read viewModel.days.contains(5) ? light blue : dark gray
                thursdayColor = ContextCompat.getColor(viewModel.context,
                        viewModel.days.contains(5) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                thursdayColor = 0;
            }
            // Sunday (1) follows bit 0x80, set for field 71.
            if ((dirtyFlags & 0x181L) != 0 && viewModel != null) {
                // read viewModel.days.contains(1) ? light blue : dark gray
                sundayColor = ContextCompat.getColor(viewModel.context,
                        viewModel.days.contains(1) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                sundayColor = 0;
            }
            // Friday (6) follows bit 0x20, set for field 34.
            if ((dirtyFlags & 0x121L) != 0 && viewModel != null) {
                // read viewModel.days.contains(6) ? light blue : dark gray
                fridayColor = ContextCompat.getColor(viewModel.context,
                        viewModel.days.contains(6) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                fridayColor = 0;
            }
            // Saturday (7) follows bit 0x40, set for field 62.
            if ((dirtyFlags & 0x141L) != 0 && viewModel != null) {
                // read viewModel.days.contains(7) ? light blue : dark gray
                saturdayColor = ContextCompat.getColor(viewModel.context,
                        viewModel.days.contains(7) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                saturdayColor = 0;
            }
            // Tuesday (3) follows bit 0x4, set for field 73.
            if ((dirtyFlags & 0x105L) != 0 && viewModel != null) {
                // read viewModel.days.contains(3) ? light blue : dark gray
                tuesdayColor = ContextCompat.getColor(viewModel.context,
                        viewModel.days.contains(3) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                tuesdayColor = 0;
            }
        } else {
            // No bit set: every value is blank, and none of the writes below runs.
            viewModelRowClickListener = null;
            saturdayName = null;
            thursdayName = null;
            wednesdayName = null;
            viewModelTriggerGetName = null;
            viewModelDescriptionViewModelTriggerGetDescription = null;
            viewModelIconTint = null;
            sundayName = null;
            fridayName = null;
            tuesdayName = null;
            viewModelToggleClickListener = null;
            mondayName = null;
            fridayColor = 0;
            mondayColor = 0;
            saturdayColor = 0;
            sundayColor = 0;
            thursdayColor = 0;
            tuesdayColor = 0;
            wednesdayColor = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x101L) != 0) {

            // A null listener from a missing model replaces the old one, so the row stops running
            // the previous model's handler.
            this.rootLayout.setOnClickListener(viewModelRowClickListener);
            this.descriptionView.setText(viewModelDescriptionViewModelTriggerGetDescription);
            // A null tint list, as for a null model, clears the tint on the icon background.
            ViewCompat.setBackgroundTintList(this.iconView, viewModelIconTint);
            // Tapping the icon runs the toggle listener, which is separate from the row listener
            // set on the root.
            this.iconView.setOnClickListener(viewModelToggleClickListener);
            this.nameView.setText(viewModelTriggerGetName);
            // dayView1 to dayView7 run Sunday to Saturday, so dayView6 takes Friday.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView6, fridayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView2, mondayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView7, saturdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView1, sundayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView5, thursdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView3, tuesdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView4, wednesdayName);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            // Each label's colour is written under the same mask that computed it, so a single
            // colour bit changes only one label.
            this.dayView6.setTextColor(fridayColor);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            this.dayView2.setTextColor(mondayColor);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            this.dayView7.setTextColor(saturdayColor);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.dayView1.setTextColor(sundayColor);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            this.dayView5.setTextColor(thursdayColor);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            this.dayView3.setTextColor(tuesdayColor);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            this.dayView4.setTextColor(wednesdayColor);
        }
    }

}
