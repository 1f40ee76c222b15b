/*
 * Concrete binding for the comfort overview layout. The constructor locates the root scroll view
 * and the four frame containers, then hands the containers to the base class. The dirty flags only
 * record that a pass is pending: executeBindings clears them without writing to any view.
 * setVariable stores the presenter but does not register it for observation.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail.TriggerOverviewFragmentPresenter;
import nl.malert.mobile.R;

public final class ComfortOverviewBindingImpl2 extends ComfortOverviewBinding2 {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        // Maps each container id to its slot in the array that mapBindings returns. The
        // constructor reads slots 1 to 4 back by these same numbers, so both must change together.
        viewIndexes.put(R.id.info_overview, 1);
        viewIndexes.put(R.id.condition_overview, 2);
        viewIndexes.put(R.id.action_overview, 3);
        viewIndexes.put(R.id.schedule_overview, 4);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    private final NestedScrollView scrollView;

    public ComfortOverviewBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 5 slots: slot 0 holds the root scroll view and slots 1 to 4 hold the
        // containers listed in viewIndexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexes));
    }

    private ComfortOverviewBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[3], (FrameLayout) bindings[2], (FrameLayout) bindings[1], (FrameLayout) bindings[4]);
        this.scrollView = (NestedScrollView) bindings[0];
        // Clears the binding tag that mapBindings used to locate the root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Ignores variableId and casts whatever value is passed, so a value that is not a
        // presenter throws ClassCastException.
        this.mViewModel = (TriggerOverviewFragmentPresenter) variable;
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
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
