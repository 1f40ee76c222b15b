/*
 * Binds a NoteOverviewFragmentPresenter to a calendar screen that shows either a content list or
 * an included empty-state layout, depending on whether the presenter's results are empty.
 * setVariable and the presenter's property callbacks set bits in dirtyFlags. executeBindings uses
 * those bits to decide which visibilities to recompute and whether to pass the presenter to the
 * nested NoteItemBindingBase. The nested binding is invalidated, checked for pending work and
 * executed together with this one.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.notes.overview.list.NoteOverviewFragmentPresenter;
import nl.malert.mobile.R;

public final class CalendarFragmentBinding extends CalendarBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // Five slots in the binding array; entry 0 (the root) includes the empty-state layout,
        // whose binding is placed at index 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0,
            new String[] {"fragment_notes_no_notes"},
            new int[] {2},
            new int[] {R.layout.fragment_notes_no_notes});
    }
    private static final SparseIntArray viewsWithIds;
    static {
        // These views are found by id rather than by binding tag: the title goes to index 3 and
        // the list to 4, while index 1, the content layout, is found by tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.calendar_title, 3);
        viewsWithIds.put(R.id.calendar_list, 4);
    }

    // views
    private final RelativeLayout rootLayout;

    private final NoteItemBindingBase noNotesBinding;
    private final LinearLayout contentLayout;
    /**
     * Bit 0x1 marks the presenter itself, 0x2 and 0x4 two of its properties, and 0x8 a full
     * invalidation; every bit starts set until the constructor's invalidateAll replaces the value
     * with 0x8.
     */
    private long dirtyFlags = -1L;

    public CalendarFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    private CalendarFragmentBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[4],
                (TextView) bindings[3]
        );
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        noNotesBinding = (NoteItemBindingBase) bindings[2];
        // Linking the included binding to this one routes its rebind requests through this
        // binding.
        setContainedBinding(this.noNotesBinding);
        contentLayout = (LinearLayout) bindings[1];
        contentLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }

        noNotesBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        // Still pending while the included empty-state binding has unexecuted work, even when this
        // binding's own flags are clear.
        if (noNotesBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        NoteOverviewFragmentPresenter calendarModel = (NoteOverviewFragmentPresenter) variable;
        updateRegistration(0, calendarModel);
        this.mCalendarModel = calendarModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCalendar(fieldId);
        }
        return false;
    }

    private boolean onChangeCalendar(int fieldId) {
        // Field 0 (a whole-object change) sets bit 0x1, field 40 sets 0x2 and field 53 sets 0x4;
        // returning true makes the base class schedule a rebind, while other ids cause none.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 40: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 53: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        NoteOverviewFragmentPresenter calendarModel = mCalendarModel;
        int noNotesVisibility = View.VISIBLE;
        int contentVisibility;

        // Masks: 0xb (0x8|0x2|0x1) drives the content layout, 0xd (0x8|0x4|0x1) the empty view and
        // 0x9 the nested presenter. Example: a change of field 40 alone gives 0x2, so only the
        // content layout is re-evaluated and applied, and the empty view and nested binding are
        // left alone. A null presenter keeps both views VISIBLE.
        if ((dirtyFlags & 0xfL) != 0) {
            // the list is hidden when there are no results, the empty view when there are
            contentVisibility = (dirtyFlags & 0xbL) != 0 && calendarModel != null && calendarModel.getResults().size() <= 0 ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0xdL) != 0 && calendarModel != null && calendarModel.getResults().size() != 0) {
                noNotesVisibility = View.GONE;
            }
        } else {
            contentVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.noNotesBinding.setNote(calendarModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.noNotesBinding.getRoot().setVisibility(noNotesVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.contentLayout.setVisibility(contentVisibility);
        }
        // Runs the nested binding's pending work now, after setNote, so its click listener is
        // current when this pass ends.
        executeBindingsOn(noNotesBinding);
    }
}
