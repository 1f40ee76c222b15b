/*
 * Drives the condition step of the trigger wizard from a ConditionWizardPresenter. It switches
 * between the condition list and an empty message by the trigger's condition count, shows a header
 * or a description by smallView, fills description and rule texts from string resources, and wires
 * the add-condition click. Presenter changes land in onFieldChange as dirty bits (1 for all
 * properties, 2 for property 15, 4 for property 52), and invalidateAll() sets 8. executeBindings()
 * rewrites only the views whose masks hit those bits. Every access to mDirtyFlags outside its
 * initializer holds the binding's lock.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.ConditionWizardPresenter;
import nl.dorrivik.data.models.CustomAlarm;
import nl.malert.mobile.R;

public final class GeneralWizardBinding extends GeneralWizardBindingBase {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings() is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    private final NestedScrollView rootLayout;

    private final LinearLayout descriptionLayout;

    private final TextView descriptionTextView;

    private final RelativeLayout addConditionLayout;

    private final TextView ruleTextView;

    private final TextView emptyTextView;

    static {
        // The add-condition text view has no bound expression. It is found by id into slot 8 and
        // becomes the base's addConditionTextView.
        sViewsWithIds.put(R.id.add_condition_text_view, 8);
    }

    public GeneralWizardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GeneralWizardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 8, 6 and 4 go to the base as addConditionTextView, conditionsList and
        // headerLayout, and slots 0, 1, 2, 3, 5 and 7 are kept here. Tags are cleared on every
        // expression-bound view, including the two base views.
        super(bindingComponent, root, (TextView) bindings[8], (RecyclerView) bindings[6], (LinearLayout) bindings[4]);
        this.conditionsList.setTag(null);
        this.headerLayout.setTag(null);
        this.rootLayout = (NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionLayout = (LinearLayout) bindings[1];
        this.descriptionLayout.setTag(null);
        this.descriptionTextView = (TextView) bindings[2];
        this.descriptionTextView.setTag(null);
        this.addConditionLayout = (RelativeLayout) bindings[3];
        this.addConditionLayout.setTag(null);
        this.ruleTextView = (TextView) bindings[5];
        this.ruleTextView.setTag(null);
        this.emptyTextView = (TextView) bindings[7];
        this.emptyTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is the one bit no property sets, and it lies inside masks 9, 11, 13 and 15, so a
            // full invalidation rewrites every bound view.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The cast comes first, so an argument of another type throws before the registration or
        // flags change. The observer moves to the new presenter on slot 0.
        ConditionWizardPresenter viewModel = (ConditionWizardPresenter) variable;
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 83 is the generated id of the bound variable
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return setDirtyFlag(fieldId);
            default:
                return false;
        }
    }

    // field id 0 means that all properties of the presenter changed
    private boolean setDirtyFlag(int fieldId) {
        // Property 15 maps to bit 2 and 52 to bit 4. Any other non-zero id returns false, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 52) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so changes that arrive during the pass set
            // fresh bits for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConditionWizardPresenter conditionWizardPresenter = this.viewModel;
        View.OnClickListener onClickListener = null;
        String description;
        String rule;
        int emptyVisibility;
        int listVisibility;
        int descriptionVisibility;
        int headerVisibility;
        // Masks: 11 (8|2|1) drives list visibility, 13 (8|4|1) the empty message, and 9 (8|1)
        // header, description, rule and click listener. Example: property 52 sets 4. 4 & 13 = 4
        // rewrites the empty message, while 4 & 11 and 4 & 9 are 0, so nothing else changes.
        if ((dirtyFlags & 15) != 0) {
            // 8 and 0 are View.GONE and View.VISIBLE: an empty condition list is hidden, and any
            // other size is shown.
            listVisibility = (dirtyFlags & 11) != 0 && conditionWizardPresenter != null
                    && conditionWizardPresenter.trigger.getConditions().size() == 0 ? 8 : 0;
            if ((dirtyFlags & 9) != 0 && conditionWizardPresenter != null) {
                onClickListener = conditionWizardPresenter.onConditionsClickListener;
                // The header shows only in the small view. The description layout below takes the
                // opposite state.
                headerVisibility = conditionWizardPresenter.smallView ? 0 : 8;
                // The null check is needed because switching on a null enum throws
                // NullPointerException. ACTIVITY_MONITORING gets the care text, and BURGLARY,
                // CUSTOM, FLOOD and SMOKE get the secure text. COMFORT, any other type and a null
                // type get the comfort text.
                if (conditionWizardPresenter.wizardAlarmType != null) {
                    switch (conditionWizardPresenter.wizardAlarmType) {
                        case BURGLARY:
                            description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_secure_conditions_description);
                            break;
                        case CUSTOM:
                            description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_secure_conditions_description);
                            break;
                        case FLOOD:
                            description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_secure_conditions_description);
                            break;
                        case SMOKE:
                            description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_secure_conditions_description);
                            break;
                        case ACTIVITY_MONITORING:
                            description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_care_conditions_description);
                            break;
                        case COMFORT:
                            description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_comfort_conditions_description);
                            break;
                        default:
                            description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_comfort_conditions_description);
                            break;
                    }
                } else {
                    description = conditionWizardPresenter.context.getString(R.string.trigger_wizard_comfort_conditions_description);
                }
                descriptionVisibility = conditionWizardPresenter.smallView ? 8 : 0;
                // A CustomAlarm trigger gets the sensor condition text. Every other trigger gets
                // the second rule text.
                rule = conditionWizardPresenter.getTrigger() instanceof CustomAlarm
                        ? conditionWizardPresenter.context.getString(R.string.alarm_sensor_condition_description)
                        : conditionWizardPresenter.context.getString(R.string.trigger_detail_conditions_rule2);
            } else {
                description = null;
                rule = null;
                descriptionVisibility = 0;
                headerVisibility = 0;
            }
            // This is the inverse of listVisibility. An empty list shows the message (0) and a
            // non-empty one hides it (8). Without a presenter the value is 0.
            emptyVisibility = (dirtyFlags & 13) != 0 && conditionWizardPresenter != null
                    ? conditionWizardPresenter.trigger.getConditions().size() == 0 ? 0 : 8 : 0;
        } else {
            description = null;
            rule = null;
            emptyVisibility = 0;
            listVisibility = 0;
            descriptionVisibility = 0;
            headerVisibility = 0;
        }
        if ((dirtyFlags & 11) != 0) {
            this.conditionsList.setVisibility(listVisibility);
        }
        if ((dirtyFlags & 9) != 0) {
            this.headerLayout.setVisibility(headerVisibility);
            this.descriptionLayout.setVisibility(descriptionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, description);
            // With mask 9 set but no presenter, onClickListener stays null and the earlier click
            // handler is removed.
            this.addConditionLayout.setOnClickListener(onClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ruleTextView, rule);
        }
        if ((dirtyFlags & 13) != 0) {
            this.emptyTextView.setVisibility(emptyVisibility);
        }
    }
}
