/*
 * Shows or hides parts of the schedule list screen based on a SchedulePresenter. The presenter is
 * observed in slot 0, and its changes set dirty bits: 0x1 for a new presenter or field 0, 0x2 for
 * field 63, 0x4 for field 54 and 0x8 for invalidateAll. On mask 0x9, executeBindings toggles the
 * small-view layouts and the add-click listener. On any bit, it toggles the list and count views
 * according to whether schedules is empty.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.SchedulePresenter;
import nl.malert.mobile.R;

public final class WizardGeneralBindingImpl extends WizardGeneralBinding3 {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Only the add-schedule text view is found by id, in slot 6, and the base class exposes it
        // as titleView.
        viewIndexes.put(R.id.add_schedule_text_view, 6);
    }

    private long dirtyFlags = -1;

    private final NestedScrollView scrollView;

    private final LinearLayout hintLayout;

    private final RelativeLayout clickableLayout;

    private final TextView countView;

    public WizardGeneralBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 scroll view root, 1 hint layout, 2 clickable layout, 3 empty layout, 4
        // list, 5 count view, 6 add-schedule text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIndexes));
    }

    private WizardGeneralBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are passed as title (slot 6), list (slot 4) and empty layout (slot 3),
        // matching the base constructor's order.
        super(bindingComponent, root, (TextView) bindings[6], (RecyclerView) bindings[4], (LinearLayout) bindings[3]);
        this.itemsList.setTag(null);
        this.emptyLayout.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.hintLayout = (LinearLayout) bindings[1];
        this.hintLayout.setTag(null);
        this.clickableLayout = (RelativeLayout) bindings[2];
        this.clickableLayout.setTag(null);
        this.countView = (TextView) bindings[5];
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to both masks 0x9 and 0xf, so invalidateAll refreshes every view.
                dirtyFlags = 0x8L;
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
        SchedulePresenter viewModel = (SchedulePresenter) variable;
        // Registering slot 0 routes the presenter's property changes to onFieldChange, and a
        // previously registered presenter stops being observed.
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
        // Field 0 counts as a whole presenter change. Fields 63 and 54 set bits that appear only
        // in mask 0xf, so they affect only the list and count views. Other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 63: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 54: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener viewModelOnAdd = null;
        SchedulePresenter viewModel = mViewModel;
        int itemsListVisibility;
        int hintLayoutVisibility;
        int countViewVisibility;
        int emptyLayoutVisibility;

        if ((dirtyFlags & 0xfL) != 0) {
            // Small view shows emptyLayout and hides the hint, and full view does the reverse. For
            // example, smallView true gives emptyLayout VISIBLE and hintLayout GONE.
            if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
                emptyLayoutVisibility = viewModel.smallView ? View.VISIBLE : View.GONE;
                viewModelOnAdd = viewModel.onAddClickListener;
                hintLayoutVisibility = viewModel.smallView ? View.GONE : View.VISIBLE;
            } else {
                // 0 is View.VISIBLE, so if 0x9 is set with no presenter, both layouts show and the
                // click listener is cleared.
                hintLayoutVisibility = 0;
                emptyLayoutVisibility = 0;
            }
            // The count view is the inverse of the list: GONE when items exist, and VISIBLE for an
            // empty list or a missing presenter. Its mask is 0xf = 0x1|0x2|0x4|0x8.
            countViewVisibility = (dirtyFlags & 0xfL) != 0 && viewModel != null && viewModel.schedules.size() != 0 ? View.GONE : View.VISIBLE;
            // viewModel.schedules must be non-null whenever a presenter is bound, because both
            // size checks call it.
            if ((dirtyFlags & 0xfL) != 0 && viewModel != null) {
                // Mask 0xf = 0x1|0x2|0x4|0x8. An empty list hides the list view.
                itemsListVisibility = viewModel.schedules.size() != 0 ? View.VISIBLE : View.GONE;
            } else {
                itemsListVisibility = 0;
            }
        } else {
            // Reached only when no bit is set, so nothing below is applied.
            viewModelOnAdd = null;
            itemsListVisibility = 0;
            hintLayoutVisibility = 0;
            countViewVisibility = 0;
            emptyLayoutVisibility = 0;
        }
        // Example: with 3 schedules, a field 63 change sets only 0x2. The list becomes VISIBLE and
        // the count view GONE, while the layouts and the listener keep their current values.
        if ((dirtyFlags & 0xfL) != 0) {
            this.itemsList.setVisibility(itemsListVisibility);
        }
        // Only a new presenter, a field 0 change or invalidateAll reach this block; fields 63 and
        // 54 do not.
        if ((dirtyFlags & 0x9L) != 0) {
            this.emptyLayout.setVisibility(emptyLayoutVisibility);
            this.hintLayout.setVisibility(hintLayoutVisibility);
            this.clickableLayout.setOnClickListener(viewModelOnAdd);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.countView.setVisibility(countViewVisibility);
        }
    }
}
