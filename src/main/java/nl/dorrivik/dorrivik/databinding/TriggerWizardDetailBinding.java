/*
 * Binds an ItemBinder to a schedule row of eleven views: start and end time texts, seven weekday
 * labels, an action button and the root layout. setVariable and field changes reported by the
 * observed ItemBinder each set a bit in dirtyFlags and schedule a rebind. executeBindings then
 * takes and clears the bits under the lock and rewrites only the views those bits cover. Weekday
 * names come from moving itemBinder's calendar through the week, and each day's colour comes from
 * a boolean on itemBinder.item.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter.ItemBinder;
import nl.malert.mobile.R;

public final class TriggerWizardDetailBinding extends TriggerWizardDetailBindingBase {
    /**
     * Null, so mapBindings adds no included layouts or id-only views to the eleven-slot array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;

    private static final android.util.SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    /**
     * Bits guarded by synchronized(this). 0x1 marks a new binder or its field 0. 0x2 marks the
     * start time and 0x4 the end time. 0x8 to 0x200 mark the Monday to Sunday colours, and 0x400
     * means a full rebind. Every mask in executeBindings includes both 0x1 and 0x400.
     */
    private long dirtyFlags;
    private final android.widget.LinearLayout rootLayout;
    /**
     * Kept only in this class, taken from slot 10; it carries the action click listener.
     */
    private final android.widget.ImageButton actionButton;

    public TriggerWizardDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Locates eleven views in slots 0 to 10. The superclass receives nine TextViews, and this
        // class keeps the root and the button.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));

    }

    private TriggerWizardDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]);
        // Replaced by invalidateAll below with the single 0x400 bit.
        this.dirtyFlags = -1;

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (android.widget.ImageButton) bindings[10];
        // mapBindings has already located each bound view by its tag, so the tags are cleared.
        this.actionButton.setTag(null);
        this.endTimeView.setTag(null);
        this.startTimeView.setTag(null);
        this.dayView6.setTag(null);
        this.dayView2.setTag(null);
        this.dayView7.setTag(null);
        this.dayView1.setTag(null);
        this.dayView5.setTag(null);
        this.dayView3.setTag(null);
        this.dayView4.setTag(null);

        setRootTag(root);
        // Schedules the first pass. With no binder set yet, that pass clears texts and listeners
        // and writes colour 0 to every label.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x400 passes every mask in executeBindings, so assigning it alone rebinds
            // everything.
            dirtyFlags = 0x400L;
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
        // Other ids return false and leave this binding unchanged. For 83, a non-ItemBinder value
        // throws ClassCastException, and null is accepted.
        if (variableId != 83) {
            return false;
        }
        ItemBinder itemBinder = (ItemBinder) variableValue;
        // Moves the slot-0 observer to the new binder, so its field changes arrive through
        // onFieldChange.
        updateRegistration(0, itemBinder);
        this.itemBinder = itemBinder;
        synchronized (this) {
            // Bit 0x1 is in every mask, so a new binder redraws the whole row.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        // Only schedules the pass; the views change when executeBindings runs.
        super.requestRebind();
        return true;
    }

    // Field change callback: only the item binder (local field 0) is observed
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result from the handler makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeItemBinder(fieldId);
        }
        return false;
    }

    /**
     * Field 0 marks the whole binder dirty (0x1). 66 marks the start time (0x2) and 25 the end
     * time (0x4). 45, 73, 85, 76, 34, 62 and 71 mark the Monday through Sunday colours (0x8 to
     * 0x200). Other ids return false and cause no rebind.
     */
    private boolean onChangeItemBinder(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 85) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 34) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset in one locked step, so bits set during the pass wait for the next one
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One read of the field keeps the whole pass on a single binder.
        ItemBinder itemBinder = this.itemBinder;
        // Starts as null because the end-time block below has no else branch. With a null binder
        // or no 0x405 bit, it stays null.
        java.lang.String itemBinderItemEndTime = null;
        java.lang.String saturdayName;
        java.lang.String thursdayName;
        android.view.View.OnClickListener itemBinderActionClickListener;
        java.lang.String mondayName;
        java.lang.String wednesdayName;
        java.lang.String itemBinderItemStartTime;
        java.lang.String sundayName;
        java.lang.String fridayName;
        java.lang.String tuesdayName;
        android.view.View.OnClickListener itemBinderClickListener;
        int mondayColor;
        int saturdayColor;
        int sundayColor;
        int thursdayColor;
        int tuesdayColor;
        int wednesdayColor;
        int fridayColor;

        // 0x7ff covers all eleven bits; with none set, no view is written.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Listeners and weekday names are refreshed only for a new binder or a full rebind
            // (0x401); a lone time or colour bit skips them.
            if ((dirtyFlags & 0x401L) != 0 && itemBinder != null) {
                // read itemBinder.actionClickListener
                itemBinderActionClickListener = itemBinder.actionClickListener;
                // short day names are read by moving the shared calendar to each weekday
                itemBinder.calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // Short names use the default locale at bind time.
                mondayName = itemBinder.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                itemBinder.calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                wednesdayName = itemBinder.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                itemBinder.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                sundayName = itemBinder.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                itemBinder.calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                fridayName = itemBinder.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                itemBinder.calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                tuesdayName = itemBinder.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                // read itemBinder.clickListener
                itemBinderClickListener = itemBinder.clickListener;
                itemBinder.calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                thursdayName = itemBinder.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                itemBinder.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                // Saturday is set last, so itemBinder.calendar is left on Saturday after this
                // block.
                saturdayName = itemBinder.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
            } else {
                // Reached with a null binder, or when only narrower bits are set. In the latter
                // case these nulls are not written, because the matching view writes also need
                // 0x401.
                saturdayName = null;
                itemBinderActionClickListener = null;
                mondayName = null;
                wednesdayName = null;
                sundayName = null;
                fridayName = null;
                tuesdayName = null;
                itemBinderClickListener = null;
                thursdayName = null;
            }
            if ((dirtyFlags & 0x421L) != 0 && itemBinder != null) {
                // Recomputed on 0x20 (field 85), 0x1 or 0x400; a true item.wednesday gives light
                // blue, false gives dark gray.
                wednesdayColor = ContextCompat.getColor(itemBinder.context,
                        itemBinder.item.wednesday ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_dark_gray);
            } else {
                // Colour 0 is fully transparent as an ARGB int, so a null binder leaves the labels
                // with transparent text.
                wednesdayColor = 0;
            }
            // Example: field 45 gives 0x8. 0x8 & 0x409 is non-zero, so only Monday's colour is
            // recomputed and only dayView2's text colour is re-set. 0x8 & 0x401 is zero, so names
            // and listeners are untouched.
            if ((dirtyFlags & 0x409L) != 0 && itemBinder != null) {
                mondayColor = ContextCompat.getColor(itemBinder.context,
                        itemBinder.item.monday ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_dark_gray);
            } else {
                mondayColor = 0;
            }
            // Thursday follows 0x40 (field 76).
            if ((dirtyFlags & 0x441L) != 0 && itemBinder != null) {
                thursdayColor = ContextCompat.getColor(itemBinder.context,
                        itemBinder.item.thursday ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_dark_gray);
            } else {
                thursdayColor = 0;
            }
            // Sunday follows 0x200 (field 71).
            if ((dirtyFlags & 0x601L) != 0 && itemBinder != null) {
                sundayColor = ContextCompat.getColor(itemBinder.context,
                        itemBinder.item.sunday ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_dark_gray);
            } else {
                sundayColor = 0;
            }
            // Friday follows 0x80 (field 34).
            if ((dirtyFlags & 0x481L) != 0 && itemBinder != null) {
                fridayColor = ContextCompat.getColor(itemBinder.context,
                        itemBinder.item.friday ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_dark_gray);
            } else {
                fridayColor = 0;
            }
            // an unset time ("00:00") is shown as empty text
            if ((dirtyFlags & 0x403L) != 0 && itemBinder != null) {
                // TextUtils.isEmpty also covers null, so a null start shows blank too. Example:
                // "07:15" is shown as is, while "00:00" and "" both become "".
                if (!TextUtils.isEmpty(itemBinder.item.start) && !itemBinder.item.start.equals("00:00")) {
                    itemBinderItemStartTime = itemBinder.item.start;
                } else {
                    itemBinderItemStartTime = "";
                }
            } else {
                // A null binder yields null rather than "", and TextView shows null as empty text.
                itemBinderItemStartTime = null;
            }
            if ((dirtyFlags & 0x405L) != 0 && itemBinder != null) {
                // Same rule as the start time, driven by field 25's bit 0x4.
                if (!TextUtils.isEmpty(itemBinder.item.end) && !itemBinder.item.end.equals("00:00")) {
                    itemBinderItemEndTime = itemBinder.item.end;
                } else {
                    itemBinderItemEndTime = "";
                }
            }
            // Saturday follows 0x100 (field 62).
            if ((dirtyFlags & 0x501L) != 0 && itemBinder != null) {
                saturdayColor = ContextCompat.getColor(itemBinder.context,
                        itemBinder.item.saturday ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_dark_gray);
            } else {
                saturdayColor = 0;
            }
            // Tuesday follows 0x10 (field 73).
            if ((dirtyFlags & 0x411L) != 0 && itemBinder != null) {
                tuesdayColor = ContextCompat.getColor(itemBinder.context,
                        itemBinder.item.tuesday ? R.color.comfortabiliy_light_blue : R.color.comfortabiliy_dark_gray);
            } else {
                tuesdayColor = 0;
            }
        } else {
            // No bit set: all values are blank, and no write below runs.
            saturdayName = null;
            thursdayName = null;
            itemBinderItemEndTime = null;
            itemBinderActionClickListener = null;
            mondayName = null;
            wednesdayName = null;
            itemBinderItemStartTime = null;
            sundayName = null;
            fridayName = null;
            tuesdayName = null;
            itemBinderClickListener = null;
            fridayColor = 0;
            mondayColor = 0;
            saturdayColor = 0;
            sundayColor = 0;
            thursdayColor = 0;
            tuesdayColor = 0;
            wednesdayColor = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x401L) != 0) {
            // The row and the action button get separate listeners; null listeners from a missing
            // binder replace the old ones.
            this.rootLayout.setOnClickListener(itemBinderClickListener);
            this.actionButton.setOnClickListener(itemBinderActionClickListener);
            // dayView1 to dayView7 run Sunday to Saturday, so dayView6 takes Friday.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView6, fridayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView2, mondayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView7, saturdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView1, sundayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView5, thursdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView3, tuesdayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dayView4, wednesdayName);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            // Written under the same 0x405 mask that computed the value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeView, itemBinderItemEndTime);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeView, itemBinderItemStartTime);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            // Each label's colour uses the mask that computed it, so a single colour bit changes
            // only one label.
            this.dayView6.setTextColor(fridayColor);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            this.dayView2.setTextColor(mondayColor);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            this.dayView7.setTextColor(saturdayColor);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            this.dayView1.setTextColor(sundayColor);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            this.dayView5.setTextColor(thursdayColor);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            this.dayView3.setTextColor(tuesdayColor);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            this.dayView4.setTextColor(wednesdayColor);
        }
    }
}
