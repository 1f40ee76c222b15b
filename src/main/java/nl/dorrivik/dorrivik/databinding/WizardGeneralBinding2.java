/*
 * Binds a TriggerActionWizardPresenter to the action wizard layout: the visibilities of the action
 * list, action layout, second layout and add-action text, and the click listener of the container.
 * setVariable or a whole-object presenter change sets bit 1, and invalidateAll sets bit 2. When
 * either bit is set, executeBindings recomputes and writes all five. smallView chooses between
 * actionLayout and secondLayout. The list and the add-action text take their visibilities from
 * presenter getters.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.action.TriggerActionWizardPresenter;
import nl.malert.mobile.R;

public final class WizardGeneralBinding2 extends AbstractWizardGeneralBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only add_action_text_view is found by id, at index 6. Indexes 0 to 5 come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_action_text_view, 6);
    }

    private final TextView addActionText;
    private final RelativeLayout containerLayout;
    private final LinearLayout firstLayout;
    private final LinearLayout secondLayout;
    private long mDirtyFlags = -1L;

    public WizardGeneralBinding2(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WizardGeneralBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 6, found by id, becomes titleText and keeps its tag. Index 4 is the recycler view
        // and index 3 the action layout.
        super(bindingComponent, root, (RecyclerView) bindings[4], (TextView) bindings[6], (LinearLayout) bindings[3]);
        this.recyclerView.setTag(null);
        this.actionLayout.setTag(null);
        this.firstLayout = (LinearLayout) bindings[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (LinearLayout) bindings[1];
        this.secondLayout.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[2];
        this.containerLayout.setTag(null);
        // Index 5 is addActionText, a different view from titleText at index 6.
        this.addActionText = (TextView) bindings[5];
        this.addActionText.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because the pass it schedules writes to all of them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind, so mask 3 in executeBindings() matches right after construction.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Takes any variable id as the presenter, registers it in slot 0 and sets bit 1, which
        // mask 3 matches. The method returns true on every call.
        updateRegistration(0, (TriggerActionWizardPresenter) variable);
        this.item = (TriggerActionWizardPresenter) variable;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            // Only the all-properties id 0 marks bit 1. A single-property change returns false,
            // and the views keep their values until notifyChange() or a new setVariable.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        TriggerActionWizardPresenter presenter;
        int actionListVisibility;
        int actionLayoutVisibility;
        int secondLayoutVisibility;
        View.OnClickListener onActionsClickListener;
        int addActionTextVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        presenter = this.item;
        // Defaults are 0 (View.VISIBLE) and null, so with no presenter all four views show and the
        // container has no click listener.
        actionListVisibility = 0;
        actionLayoutVisibility = 0;
        secondLayoutVisibility = 0;
        onActionsClickListener = null;
        addActionTextVisibility = 0;
        if ((dirtyFlags & 3) != 0) {
            if (presenter != null) {
                // The presenter's listener goes on containerLayout, not on the recycler view or
                // the action layout.
                onActionsClickListener = presenter.onActionsClickListener;
                // The small view shows the action layout instead of the second layout
                actionLayoutVisibility = presenter.smallView ? View.VISIBLE : View.GONE;
                addActionTextVisibility = presenter.getNoActionsVisibility();
                actionListVisibility = presenter.getActionListVisibility();
                // This is the inverse of actionLayoutVisibility, so with a
                // presenter set exactly one of the two layouts shows.
                secondLayoutVisibility = presenter.smallView ? View.GONE : View.VISIBLE;
            }
        }
        // Example: smallView true gives actionLayout 0 and secondLayout 8 (View.GONE), and false
        // gives the reverse. Without a presenter both stay 0.
        if ((dirtyFlags & 3) != 0) {
            this.recyclerView.setVisibility(actionListVisibility);
            this.actionLayout.setVisibility(actionLayoutVisibility);
            this.secondLayout.setVisibility(secondLayoutVisibility);
            this.containerLayout.setOnClickListener(onActionsClickListener);
            this.addActionText.setVisibility(addActionTextVisibility);
        }
    }
}
