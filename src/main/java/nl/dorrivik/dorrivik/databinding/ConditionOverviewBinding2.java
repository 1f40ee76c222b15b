/*
 * Binds a condition overview screen to a ConditionOverviewPresenter. setVariable() stores and
 * registers the presenter and sets bit 0x1, property changes arriving through onFieldChange() set
 * one bit per known id, and invalidateAll() sets 0x20. executeBindings() takes and clears those
 * bits and computes texts, visibilities and listeners from the presenter's alarm type, hardware,
 * condition settings and selected value. It then applies only the view groups whose masks overlap
 * the taken bits, while hasPendingBindings() is true as long as any bit is still set.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor.ConditionOverviewPresenter;
import nl.dorrivik.data.models.AlarmType;
import nl.malert.mobile.R;

/**
 * Dirty bits: 0x1 is a replaced presenter or id 0, 0x2 is id 28, 0x4 is id 27, 0x8 is id 26, 0x10
 * is id 29 and 0x20 is a full reset from invalidateAll(). Each view group in executeBindings() checks 0x1 and 0x20 plus its
 * own bit.
 */
public final class ConditionOverviewBinding2 extends ConditionOverviewBaseBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.hardware_option_list_view, 11);
        viewIds.put(R.id.entry_delay, 12);
        viewIds.put(R.id.entrance_delay_text_view, 13);
        viewIds.put(R.id.clear_entry_delay, 14);
        viewIds.put(R.id.exit_delay, 15);
        viewIds.put(R.id.clear_exit_delay, 16);
    }

    private final RelativeLayout entryDelayRow;

    private final RelativeLayout exitDelayRow;

    private final AppCompatTextView exitDelayText;

    /**
     * Starts with all bits set; the constructor's invalidateAll() replaces that with 0x20.
     */
    private long dirtyFlags = -1L;

    private final NestedScrollView scrollView;

    private final TextView conditionDescription;

    private final TextView detailsView;

    private final LinearLayout propertyLayout;

    public ConditionOverviewBinding2(android.databinding.DataBindingComponent bindingComponent, View view) {
        // Seventeen slots: 11 to 16 come from the ids in viewIds, and the lower slots from tagged
        // views whose tags are cleared below.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, includes, viewIds));
    }

    private ConditionOverviewBinding2(android.databinding.DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // Argument order follows the base constructor: clear_entry_delay (slot 14) becomes
        // addConditionButton, clear_exit_delay (16) removeConditionButton,
        // entrance_delay_text_view (13) conditionTitle, entry_delay (12) conditionIcon, exit_delay
        // (15) exitDelayIcon and hardware_option_list_view (11) optionList, while slots 6, 7, 10
        // and 1 fill conditionSubtitle, entryDelayPicker, exitDelayPicker and nameText.
        super(bindingComponent, view,
                (AppCompatImageView) bindings[14],
                (AppCompatImageView) bindings[16],
                (AppCompatTextView) bindings[13],
                (AppCompatTextView) bindings[6],
                (AppCompatImageView) bindings[12],
                (NumberPicker) bindings[7],
                (AppCompatImageView) bindings[15],
                (NumberPicker) bindings[10],
                (TextView) bindings[1],
                (RecyclerView) bindings[11]);
        // Tags are cleared only on views from the lower slots; the id-mapped views from slots 11
        // to 16 are left as they are.
        conditionSubtitle.setTag(null);
        entryDelayPicker.setTag(null);
        exitDelayPicker.setTag(null);
        nameText.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        conditionDescription = (TextView) bindings[2];
        conditionDescription.setTag(null);
        detailsView = (TextView) bindings[3];
        detailsView.setTag(null);
        propertyLayout = (LinearLayout) bindings[4];
        propertyLayout.setTag(null);
        entryDelayRow = (RelativeLayout) bindings[5];
        entryDelayRow.setTag(null);
        exitDelayRow = (RelativeLayout) bindings[8];
        exitDelayRow.setTag(null);
        exitDelayText = (AppCompatTextView) bindings[9];
        exitDelayText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings(), so a reset refreshes all views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object o) {
        ConditionOverviewPresenter conditionOverviewPresenter =
                (ConditionOverviewPresenter)o;
        // Registration in slot 0 makes this presenter's property changes reach onFieldChange()
        // with localFieldId 0, which onChangeViewModel() maps to a dirty bit; variableId is not
        // checked.
        updateRegistration(0, conditionOverviewPresenter);
        viewModel = conditionOverviewPresenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int id) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(id);
        }
        return false;
    }

    /**
     * Example: id 26 sets 0x8, which only mask 0x29 contains, so the next pass rewrites just the
     * entry-delay text in conditionSubtitle; an unknown id returns false and sets nothing.
     */
    private boolean onChangeViewModel(int id) {
        if (id == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (id == 28) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (id == 27) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (id == 26) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (id == 29) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {

        long flags;
        // Flags are read and cleared under the lock, so a change flagged while executeBindings() runs is kept
        // for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ConditionOverviewPresenter conditionOverviewPresenter =
                viewModel;



        // Only this local starts as null, because the 0x31 branch below is the one path that can
        // leave it unassigned; every other local gets a value on each path.
        String exitDelayString = null;
        int entryDelayPickerVisibility;
        String entryDelayString;
        String conditionDescriptionString;
        View.OnClickListener exitDelayClickListener;
        NumberPicker.OnValueChangeListener exitDelayChangeListener;
        NumberPicker.OnValueChangeListener entryDelayChangeListener;
        View.OnClickListener entryDelayClickListener;
        String hardwareName;
        int exitDelayPickerVisibility;
        int detailsVisibility;
        int propertyLayoutVisibility;
        String selectedValue;



        // 0x3f is the union of all six bits; when none is set every local keeps a default and no
        // setter group below runs, since each group's mask lies within 0x3f.
        if ((flags & 0x3fL) != 0) {


            // With no presenter, or with only id bits such as 0x4 set, this falls to the else
            // branch: listeners and texts become null and both pickers and the property layout
            // become VISIBLE, and the 0x21 group applies those values only if 0x1 or 0x20 is set.
            if ((flags & 0x21L) != 0 && conditionOverviewPresenter != null) {
                exitDelayClickListener = conditionOverviewPresenter.exitDelayClickListener;
                exitDelayChangeListener = conditionOverviewPresenter.exitDelayChangeListener;
                entryDelayChangeListener = conditionOverviewPresenter.entryDelayChangeListener;
                entryDelayClickListener = conditionOverviewPresenter.entryDelayClickListener;
                // BURGLARY, CUSTOM, FLOOD and SMOKE share one description, ACTIVITY_MONITORING has
                // its own, and COMFORT together with any other value falls to the default
                // description.
                switch (conditionOverviewPresenter.alarmType) {
                    case BURGLARY:
                    case CUSTOM:
                    case FLOOD:
                    case SMOKE:
                        conditionDescriptionString = conditionOverviewPresenter.context.getString(R.string.trigger_wizard_secure_conditions_selectcondition_description);
                        break;
                    case ACTIVITY_MONITORING:
                        conditionDescriptionString = conditionOverviewPresenter.context.getString(R.string.trigger_wizard_care_conditions_selectcondition_description);
                        break;
                    case COMFORT:
                    default:
                        conditionDescriptionString = conditionOverviewPresenter.context.getString(R.string.trigger_wizard_comfort_conditions_selectcondition_description);
                        break;
                }
                // getName() is called directly on getHardware(), so the hardware must be non-null
                // here.
                hardwareName = conditionOverviewPresenter.getHardware().getName();
                boolean isBurglaryOrCustom;
                if (conditionOverviewPresenter.alarmType != AlarmType.BURGLARY && conditionOverviewPresenter.alarmType != AlarmType.CUSTOM) {
                    isBurglaryOrCustom = false;
                } else {
                    isBurglaryOrCustom = true;
                }
                // the property layout is only shown for burglary or custom alarms on motion or open/close hardware
                propertyLayoutVisibility = (isBurglaryOrCustom ? conditionOverviewPresenter.getHardwareDefinition().containsPropertyType(new String[0], conditionOverviewPresenter.serviceId, "Motion", "OpenClose") : isBurglaryOrCustom) ? View.VISIBLE : View.GONE;
                // In this branch both pickers are hidden; they are only VISIBLE on the paths
                // without a usable presenter.
                entryDelayPickerVisibility = View.GONE;
                exitDelayPickerVisibility = View.GONE;
            } else {
                exitDelayClickListener = null;
                conditionDescriptionString = null;
                exitDelayChangeListener = null;
                entryDelayChangeListener = null;
                entryDelayClickListener = null;
                hardwareName = null;
                exitDelayPickerVisibility = View.VISIBLE;
                entryDelayPickerVisibility = View.VISIBLE;
                propertyLayoutVisibility = View.VISIBLE;
            }

            if ((flags & 0x29L) != 0 && conditionOverviewPresenter != null) {
                // A missing settings object or a delay of 0 or less both give an empty string.
                // Example: 30 seconds calls getQuantityString with quantity 30 and format argument
                // 30L; the quantity is cast to int while the format argument stays long.
                if (conditionOverviewPresenter.condition.getSettings() != null) {
                    long entryDelayInSeconds = conditionOverviewPresenter.condition.getSettings().getEntryDelayInSeconds();
                    if (entryDelayInSeconds > 0L) {
                        entryDelayString = conditionOverviewPresenter.resources.getQuantityString(R.plurals.seconds, (int) entryDelayInSeconds, entryDelayInSeconds);
                    } else {
                        entryDelayString = "";
                    }
                } else {
                    entryDelayString = "";
                }
            } else {
                entryDelayString = null;
            }

            // Mask 0x25 reacts to id 27 (0x4) besides 0x1 and 0x20, and copies selectedValue as it
            // is.
            if ((flags & 0x25L) != 0 && conditionOverviewPresenter != null) {
                selectedValue = conditionOverviewPresenter.selectedValue;
            } else {
                selectedValue = null;
            }

            // 0x27 adds id 28 (0x2) and id 27 (0x4). A null or empty selectedValue hides the details. With no
            // presenter the details stay VISIBLE.
            detailsVisibility = (flags & 0x27L) != 0 && conditionOverviewPresenter != null ? TextUtils.isEmpty(conditionOverviewPresenter.selectedValue) ? View.GONE : View.VISIBLE : View.VISIBLE;

            // Mask 0x31 reacts to id 29 (0x10); as with the entry delay, missing settings or a
            // delay of 0 or less give an empty string, and a positive delay is formatted with the
            // seconds plural.
            if ((flags & 0x31L) != 0 && conditionOverviewPresenter != null) {
                if (conditionOverviewPresenter.condition.getSettings() != null) {
                    long exitDelayInSeconds = conditionOverviewPresenter.condition.getSettings().getExitDelayInSeconds();
                    if (exitDelayInSeconds > 0L) {
                        exitDelayString = conditionOverviewPresenter.resources.getQuantityString(R.plurals.seconds, (int) exitDelayInSeconds, exitDelayInSeconds);
                    } else {
                        exitDelayString = "";
                    }
                } else {
                    exitDelayString = "";
                }
            }
        } else {
            // Defaults for when no bit in 0x3f is set; none of them reaches a view, because every
            // group below is skipped.
            entryDelayPickerVisibility = View.VISIBLE;
            entryDelayString = null;
            conditionDescriptionString = null;
            exitDelayClickListener = null;
            exitDelayChangeListener = null;
            entryDelayChangeListener = null;
            entryDelayClickListener = null;
            hardwareName = null;
            selectedValue = null;
            exitDelayString = null;
            exitDelayPickerVisibility = View.VISIBLE;
            detailsVisibility = View.VISIBLE;
            propertyLayoutVisibility = View.VISIBLE;
        }

        // Each setter group runs only when its own mask matches. For example, an id 27 change
        // (0x4) touches only the details text and its visibility.
        if ((flags & 0x29L) != 0) {

                // The entry-delay text goes to conditionSubtitle, the view from slot 6.
                android.databinding.adapters.TextViewBindingAdapter.setText(conditionSubtitle, entryDelayString);
        }
        // Besides the listeners and texts, this group applies the picker and property layout
        // visibilities; on the null-presenter path it sets null listeners and shows both pickers.
        if ((flags & 0x21L) != 0) {

                entryDelayPicker.setVisibility(entryDelayPickerVisibility);
                entryDelayPicker.setOnValueChangedListener(entryDelayChangeListener);
                exitDelayPicker.setVisibility(exitDelayPickerVisibility);
                exitDelayPicker.setOnValueChangedListener(exitDelayChangeListener);
                android.databinding.adapters.TextViewBindingAdapter.setText(nameText, hardwareName);
                android.databinding.adapters.TextViewBindingAdapter.setText(conditionDescription, conditionDescriptionString);
            this.propertyLayout.setVisibility(propertyLayoutVisibility);
            this.entryDelayRow.setOnClickListener(entryDelayClickListener);
            this.exitDelayRow.setOnClickListener(exitDelayClickListener);
        }
        if ((flags & 0x27L) != 0) {

                detailsView.setVisibility(detailsVisibility);
        }
        // Bit 0x2 (id 28) is not in this mask, so an id 28 change updates only the visibility in
        // the 0x27 group.
        if ((flags & 0x25L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(detailsView, selectedValue);
        }
        // exitDelayString is still null here whenever the presenter is null, even when 0x31
        // matched.
        if ((flags & 0x31L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(exitDelayText, exitDelayString);
        }
    }
}
