/*
 * Binds a TriggerItemPresenter to an alarm overview row: the alarm name, a toggle showing whether
 * the alarm is active, localized short weekday names, and a color per weekday marking the days in
 * activeDays. setVariable and onChangePresenter1 only set bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, recomputes each value whose
 * mask intersects them and applies it to its view. Bit 0x1 marks a new or wholly changed
 * presenter, bits 0x2 to 0x200 mark single presenter properties, and 0x400 marks a full
 * invalidation.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.content.ContextCompat;
import nl.dorrivik.dorrivik.ui.trigger.overview.list.item2.TriggerItemPresenter;
import nl.malert.mobile.R;

public final class TriggerOverviewItemBindingImpl extends AbstractTriggerOverviewItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x400, which is
     * part of every output mask in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TriggerOverviewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects ten tagged views: the root plus the nine passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TriggerOverviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root layout; the other nine indices go to the superclass constructor,
        // whose parameter order decides which field each one fills.
        super(bindingComponent, root, (ImageView) bindings[9], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.toggle.setTag(null);
        this.nameText.setTag(null);
        this.friday.setTag(null);
        this.monday.setTag(null);
        this.saturday.setTag(null);
        this.sunday.setTag(null);
        this.thursday.setTag(null);
        this.tuesday.setTag(null);
        this.wednesday.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags, but 0x400 alone already selects every output, so no
     * pending work is lost.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is rejected before the cast, so an object of another type is never
        // stored as the presenter.
        if (variableId != 83) {
            return false;
        }
        TriggerItemPresenter presenter = (TriggerItemPresenter) variable;
        // Slot 0 is the only observed field, so this presenter's property changes arrive through
        // onFieldChange(int, Object, int) with localFieldId 0.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // id of the bound variable
        notifyPropertyChanged(83);
        super.requestRebind();
        // Returns true only for the presenter id; any other id is reported as unknown.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePresenter1(fieldId);
        }
        return false;
    }

    // Maps a changed property id of the presenter to its dirty flag
    private boolean onChangePresenter1(int fieldId) {
        // Each property id owns one bit: 78 sets 0x2 (alarm name), 45 sets 0x4 (Monday color), 73
        // sets 0x8 (Tuesday), 85 sets 0x10 (Wednesday), 76 sets 0x20 (Thursday), 34 sets 0x40
        // (Friday), 62 sets 0x80 (Saturday), 71 sets 0x100 (Sunday) and 64 sets 0x200 (active
        // state). Id 0 is the whole-object change and shares 0x1 with a new presenter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 45) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 73) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 85) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Unlisted property ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TriggerItemPresenter presenter = this.presenter;
        View.OnClickListener presenterClickListener;
        boolean presenterAlarmActive;
        String presenterAlarmName;
        String wednesdayName;
        String sundayName;
        String thursdayName;
        String saturdayName;
        String fridayName;
        String tuesdayName;
        View.OnClickListener presenterToggleListener;
        String mondayName;
        int mondayColor;
        int saturdayColor;
        int sundayColor;
        int thursdayColor;
        int tuesdayColor;
        int wednesdayColor;
        int fridayColor;

        // 0x7ff covers all eleven bits, and each output mask is 0x401 plus at most one property
        // bit, so a single property change recomputes only its own value. For example, with
        // property 34 changed, dirtyFlags is 0x40, which matches only the Friday mask 0x441.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Day names and both listeners depend on the presenter object and on no single
            // property, so they are refreshed only for bit 0x1 or 0x400.
            if ((dirtyFlags & 0x401L) != 0 && presenter != null) {
                // the presenter's calendar is moved to each weekday to read its short name
                presenter.calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                // Short names come from the default locale at bind time, so a locale change shows
                // only after bit 0x1 or 0x400 is set again.
                mondayName = presenter.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                presenter.calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                wednesdayName = presenter.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                presenter.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                sundayName = presenter.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                presenter.calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                fridayName = presenter.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                presenter.calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                tuesdayName = presenter.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                presenterClickListener = presenter.clickListener;
                presenter.calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                thursdayName = presenter.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                // After these calls presenter.calendar stays on Saturday's day of week, so any
                // other code using that Calendar sees the changed field.
                presenter.calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                saturdayName = presenter.calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
                presenterToggleListener = presenter.toggleListener;
            } else {
                presenterClickListener = null;
                wednesdayName = null;
                sundayName = null;
                thursdayName = null;
                saturdayName = null;
                fridayName = null;
                tuesdayName = null;
                presenterToggleListener = null;
                mondayName = null;
            }
            if ((dirtyFlags & 0x411L) != 0 && presenter != null) {
                // activeDays is checked against Calendar day constants, SUNDAY being 1 through
                // SATURDAY 7; a day found there is drawn light blue, and any other day dark gray.
                // For activeDays {2, 4}, Monday and Wednesday are blue and the rest are gray.
                wednesdayColor = ContextCompat.getColor(presenter.context,
                        presenter.activeDays.contains(Calendar.WEDNESDAY) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                // Color 0 is fully transparent in ARGB, and it is the value applied when no
                // presenter is bound.
                wednesdayColor = 0;
            }
            if ((dirtyFlags & 0x405L) != 0 && presenter != null) {
                mondayColor = ContextCompat.getColor(presenter.context,
                        presenter.activeDays.contains(Calendar.MONDAY) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                mondayColor = 0;
            }
            if ((dirtyFlags & 0x421L) != 0 && presenter != null) {
                thursdayColor = ContextCompat.getColor(presenter.context,
                        presenter.activeDays.contains(Calendar.THURSDAY) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                thursdayColor = 0;
            }
            if ((dirtyFlags & 0x501L) != 0 && presenter != null) {
                sundayColor = ContextCompat.getColor(presenter.context,
                        presenter.activeDays.contains(Calendar.SUNDAY) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                sundayColor = 0;
            }
            if ((dirtyFlags & 0x403L) != 0 && presenter != null) {
                // Both this and isActive below read presenter.alarm, which must be non-null
                // whenever a presenter is bound.
                presenterAlarmName = presenter.alarm.getName();
            } else {
                presenterAlarmName = null;
            }
            if ((dirtyFlags & 0x441L) != 0 && presenter != null) {
                fridayColor = ContextCompat.getColor(presenter.context,
                        presenter.activeDays.contains(Calendar.FRIDAY) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                fridayColor = 0;
            }
            if ((dirtyFlags & 0x601L) != 0 && presenter != null) {
                presenterAlarmActive = presenter.alarm.isActive();
            } else {
                presenterAlarmActive = false;
            }
            if ((dirtyFlags & 0x481L) != 0 && presenter != null) {
                saturdayColor = ContextCompat.getColor(presenter.context,
                        presenter.activeDays.contains(Calendar.SATURDAY) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                saturdayColor = 0;
            }
            if ((dirtyFlags & 0x409L) != 0 && presenter != null) {
                tuesdayColor = ContextCompat.getColor(presenter.context,
                        presenter.activeDays.contains(Calendar.TUESDAY) ? R.color.comfortabiliy_light_blue
                        : R.color.comfortabiliy_dark_gray);
            } else {
                tuesdayColor = 0;
            }
        } else {
            // With no bit set, none of the masks below match and nothing is applied, so these
            // defaults only satisfy definite assignment.
            presenterClickListener = null;
            presenterAlarmActive = false;
            presenterAlarmName = null;
            wednesdayName = null;
            sundayName = null;
            fridayColor = 0;
            thursdayName = null;
            saturdayName = null;
            fridayName = null;
            tuesdayName = null;
            presenterToggleListener = null;
            mondayName = null;
            mondayColor = 0;
            saturdayColor = 0;
            sundayColor = 0;
            thursdayColor = 0;
            tuesdayColor = 0;
            wednesdayColor = 0;
        }
        // The row and toggle listeners are replaced together with the day labels, and a null
        // presenter removes both listeners.
        if ((dirtyFlags & 0x401L) != 0) {
            this.mRoot.setOnClickListener(presenterClickListener);
            this.toggle.setOnClickListener(presenterToggleListener);
            TextViewBindingAdapter.setText(this.friday, fridayName);
            TextViewBindingAdapter.setText(this.monday, mondayName);
            TextViewBindingAdapter.setText(this.saturday, saturdayName);
            TextViewBindingAdapter.setText(this.sunday, sundayName);
            TextViewBindingAdapter.setText(this.thursday, thursdayName);
            TextViewBindingAdapter.setText(this.tuesday, tuesdayName);
            TextViewBindingAdapter.setText(this.wednesday, wednesdayName);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // The toggle's selected state mirrors alarm.isActive(), and a presenter that is not
            // bound leaves it unselected.
            this.toggle.setSelected(presenterAlarmActive);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            this.nameText.setText(presenterAlarmName);
        }
        // Each day's color is applied only when its own property bit, 0x1 or 0x400 is set, the
        // same mask used when computing it.
        if ((dirtyFlags & 0x441L) != 0) {
            this.friday.setTextColor(fridayColor);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            this.monday.setTextColor(mondayColor);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            this.saturday.setTextColor(saturdayColor);
        }
        if ((dirtyFlags & 0x501L) != 0) {
            this.sunday.setTextColor(sundayColor);
        }
        if ((dirtyFlags & 0x421L) != 0) {
            this.thursday.setTextColor(thursdayColor);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            this.tuesday.setTextColor(tuesdayColor);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            this.wednesday.setTextColor(wednesdayColor);
        }
    }
}
