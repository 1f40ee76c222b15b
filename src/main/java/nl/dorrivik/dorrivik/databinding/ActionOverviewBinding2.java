/*
 * Keeps the views of a trigger-action editor in step with one TriggerActionOverviewPresenter.
 * setVariable() and onFieldChange() record what changed as bits in dirtyFlags and ask for a
 * rebind. executeBindings() later takes and clears those bits under the lock. It computes only the
 * values whose masks overlap them, then writes each view group whose mask is hit. The constructor
 * ends with invalidateAll() so that the first pass writes every view. The lock on this guards
 * dirtyFlags alone; the presenter is read outside it.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.action.overview.editor.TriggerActionOverviewPresenter;
import nl.dorrivik.data.models.SceneAction;
import nl.malert.mobile.R;

/**
 * Binds one trigger action for editing. Dirty bits: 1 means the presenter was replaced or field 0
 * changed; 2 to 32 stand for field ids 28, 27, 16, 22 and 9; 64 is a full rebind. A set presenter
 * needs a non-null action and hardware, and a non-null definition unless the action is a
 * SceneAction, or executeBindings() throws.
 */
public final class ActionOverviewBinding2 extends ActionOverviewBindingBase {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps three view ids to slots 9 to 11 of the array mapBindings() fills; slots 0 to 8 are
     * reached through binding tags instead.
     */
    private static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Starts as -1 only until the constructor's invalidateAll() narrows it to the single
     * full-rebind bit 0x40.
     */
    private long dirtyFlags = -1L;
    private final NestedScrollView rootView;
    private final TextView descriptionView;
    private final RelativeLayout sceneActionLayout;
    private final TextView delayView;
    private final RelativeLayout durationLayout;
    private final TextView durationView;
    private final TextView sceneHintView;

    static {
        ActionOverviewBinding2.viewIdIndexes.put(R.id.trigger_action_delay_description, 9);
        ActionOverviewBinding2.viewIdIndexes.put(R.id.hardware_option_list_view, 10);
        ActionOverviewBinding2.viewIdIndexes.put(R.id.trigger_action_duration_description, 11);
    }

    public ActionOverviewBinding2(android.databinding.DataBindingComponent component, View view) {
        // 12 is the size of the view array: the root at slot 0, tagged views at 1 to 8 and the
        // id-mapped views at 9 to 11.
        this(component, view, android.databinding.ViewDataBinding.mapBindings(component, view, 12, includes, viewIdIndexes));
    }

    private ActionOverviewBinding2(android.databinding.DataBindingComponent component, View view, Object[] object) {
        super(component, view, (TextView)object[1], (RecyclerView)object[8], (RecyclerView)object[10], (TextView)object[9], (TextView)object[11]);
        // The binding tags served only to find these views, so each one is cleared once the view
        // is held in a field.
        this.nameView.setTag(null);
        this.triggerActionsList.setTag(null);
        this.rootView = (NestedScrollView)object[0];
        this.rootView.setTag(null);
        this.descriptionView = (TextView)object[2];
        this.descriptionView.setTag(null);
        this.sceneActionLayout = (RelativeLayout)object[3];
        this.sceneActionLayout.setTag(null);
        this.delayView = (TextView)object[4];
        this.delayView.setTag(null);
        this.durationLayout = (RelativeLayout)object[5];
        this.durationLayout.setTag(null);
        this.durationView = (TextView)object[6];
        this.durationView.setTag(null);
        this.sceneHintView = (TextView)object[7];
        this.sceneHintView.setTag(null);
        this.setRootTag(view);
        // Runs last, after every view field is assigned, so the first executeBindings() can write
        // all of them.
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with the full-rebind bit only. Every mask in executeBindings() includes 0x40.
            this.dirtyFlags = 64L;
        }
        // Schedules executeBindings(); the single bit set above is enough to make it redo every
        // view.
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        // Setting bit 1 makes executeBindings() recompute every value from the new presenter.
        TriggerActionOverviewPresenter presenter = (TriggerActionOverviewPresenter)object;
        // Observes the presenter in slot 0, so its property changes arrive at onFieldChange() with
        // localFieldId 0.
        this.updateRegistration(0, presenter);
        this.viewModel = presenter;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1;
        }
        this.notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the presenter, is observed; any other slot returns false and sets no bits.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: 
        }
        return this.updateFlagForId(fieldId);
    }

    /**
     * Sets one dirty bit per field id, so the next pass recomputes only what depends on that
     * field. Field id 0 means the whole presenter changed and falls through to bit 1. Ids not
     * listed return false and leave the flags alone.
     */
    private boolean updateFlagForId(int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 28: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 2;
                }
                return true;
            }
            case 27: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 4;
                }
                return true;
            }
            case 16: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 8;
                }
                return true;
            }
            case 22: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 16;
                }
                return true;
            }
            case 9: {
                synchronized (this) {
                    this.dirtyFlags = this.dirtyFlags | 32;
                }
                return true;
            }
            // Leaves the switch and reaches the shared bit-1 update below.
            case 0: 
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long flags;
        // Taking and clearing the flags in one locked step means that a change arriving during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TriggerActionOverviewPresenter presenter = this.viewModel;
        String durationText = null;
        String delayText;
        View.OnClickListener delayClickListener;
        View.OnClickListener durationClickListener;
        String name;
        int descriptionVisibility;
        int listVisibility;
        int delayVisibility;
        int durationVisibility;
        String description;
        // 0x7f is the union of all seven bits, and every write mask below lies inside it. When no
        // bit is set, the values keep their defaults and no view is written.
        if ((flags & 0x7fL) != 0L) {
            // Hides the list and the hint (8 is View.GONE) for a scene action or for an action
            // whose duration is not positive; without a presenter both stay visible (0). Example:
            // duration 0 gives 8, and duration 5000 on a non-scene action gives 0.
            if ((flags & 0x61L) != 0L && presenter != null && (presenter.action instanceof SceneAction || presenter.action.getDurationTime() <= 0L)) {
                listVisibility = 8;
            } else {
                listVisibility = 0;
            }
            // A positive delay becomes the "after" string and the formatted delay, joined by one
            // space. A delay of zero or less uses the default start string instead. Without a
            // presenter the text is null.
            delayText = (flags & 0x49L) != 0L && presenter != null
                    ? presenter.action.getDelayTime() > 0L
                    ? String.format("%s %s", presenter.context.getString(R.string.trigger_timer_after), presenter.formatDuration(presenter.action.getDelayTime()))
                    : presenter.context.getString(R.string.trigger_wizard_comfort_actions_selectaction_start_default) : null;
            // Listeners, name and both layout visibilities depend only on the presenter object
            // itself, so only bit 1 or the full-rebind bit recomputes them.
            if ((flags & 0x41L) != 0L && presenter != null) {
                delayClickListener = presenter.delayClickListener;
                durationClickListener = presenter.durationClickListener;
                delayVisibility = presenter.action instanceof SceneAction ? 8 : 0;
                name = presenter.getHardware().getName();
                // The duration row is hidden for scene actions and for definitions whose type
                // equals "Notification". Because || short-circuits, getDefinition() is called only
                // for actions that are not scene actions.
                if (presenter.action instanceof SceneAction || "Notification".equals(presenter.getDefinition().getType())) {
                    durationVisibility = 8;
                } else {
                    durationVisibility = 0;
                }
            } else {
                delayClickListener = null;
                durationClickListener = null;
                name = null;
                delayVisibility = 0;
                durationVisibility = 0;
            }
            // The label is both the description text here and, through TextUtils.isEmpty, the
            // source of the description view's visibility below.
            description = (flags & 0x45L) != 0L && presenter != null ? presenter.label : null;
            if ((flags & 0x51L) != 0L && presenter != null) {
                // Uses the formatted duration when it is positive, else the default duration
                // string; without a presenter durationText stays null.
                durationText = presenter.action.getDurationTime() > 0L ? presenter.formatDuration(presenter.action.getDurationTime())
                        : presenter.context.getString(R.string.trigger_wizard_comfort_actions_selectaction_duration_default);
            }
            if ((flags & 0x43L) != 0L && presenter != null) {
                // A null or empty label hides the description view (8); any other label shows it.
                descriptionVisibility = TextUtils.isEmpty(presenter.label) ? 8 : 0;
            } else {
                descriptionVisibility = 0;
            }
        } else {
            durationText = null;
            delayText = null;
            delayClickListener = null;
            durationClickListener = null;
            name = null;
            descriptionVisibility = 0;
            listVisibility = 0;
            delayVisibility = 0;
            durationVisibility = 0;
            description = null;
        }
        // Each block below writes only the views whose inputs share a bit with flags, using the
        // same mask that guarded their computation above.
        if ((flags & 0x41L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
            this.sceneActionLayout.setOnClickListener(delayClickListener);
            this.sceneActionLayout.setVisibility(delayVisibility);
            this.durationLayout.setVisibility(durationVisibility);
            this.durationLayout.setOnClickListener(durationClickListener);
        }
        if ((flags & 0x61L) != 0L) {
            this.triggerActionsList.setVisibility(listVisibility);
            this.sceneHintView.setVisibility(listVisibility);
        }
        if ((flags & 0x43L) != 0L) {
            this.descriptionView.setVisibility(descriptionVisibility);
        }
        if ((flags & 0x45L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if ((flags & 0x49L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.delayView, delayText);
        }
        if ((flags & 0x51L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, durationText);
        }
    }
}
