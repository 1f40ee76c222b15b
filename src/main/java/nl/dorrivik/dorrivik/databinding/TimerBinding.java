/*
 * Binds a TimerControl and a label to a TimeSelectorFragmentPresenter in both directions. When bit
 * 1 or bit 2 is set, executeBindings() pushes the presenter's time and description into the
 * control and the label. The inverse listener, attached under bit 2, copies the control's time
 * back into the presenter's field. That write is a plain field assignment, so it sets no dirty bit
 * and starts no rebind by itself.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.general.time.fragment.TimeSelectorFragmentPresenter;
import nl.dorrivik.comfortcontrols.TimerControl;

public final class TimerBinding extends TimerBindingBase {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No id-mapped views: the root, label and control are all found through binding tags.
     */
    private static final SparseIntArray viewIdIndexes = null;
    /**
     * Runs when the control reports a change. It reads the current time from the control, and if
     * no presenter is set the value is dropped.
     */
    private android.databinding.InverseBindingListener timeChangeListener = new android.databinding.InverseBindingListener(){
        @Override
        public final void onChange() {
            int time = TimerBinding.this.timerControl.getTime();
            TimeSelectorFragmentPresenter timeSelectorFragmentPresenter = TimerBinding.this.timeViewModel;
            if (timeSelectorFragmentPresenter != null) {
                timeSelectorFragmentPresenter.time = time;
            }
        }
    };
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView labelView;

    private TimerBinding(android.databinding.DataBindingComponent component, View view, Object[] object) {
        // Slot 2 is the control, slot 1 the label and slot 0 the root layout.
        super(component, view, (TimerControl)object[2]);
        this.timerControl.setTag(null);
        this.rootLayout = (LinearLayout)object[0];
        this.rootLayout.setTag(null);
        this.labelView = (TextView)object[1];
        this.labelView.setTag(null);
        this.setRootTag(view);
        // Runs last so the first pass sees every view field assigned and attaches the time
        // listener.
        this.invalidateAll();
    }

    public TimerBinding(android.databinding.DataBindingComponent component, View view) {
        this(component, view, android.databinding.ViewDataBinding.mapBindings(component, view, 3, includes, viewIdIndexes));
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 2, so the next pass both sets the values and attaches
            // the time listener.
            this.dirtyFlags = 2;
        }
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
        TimeSelectorFragmentPresenter timeSelectorFragmentPresenter = (TimeSelectorFragmentPresenter)object;
        // Observes the presenter in slot 0 so that its change notifications reach onFieldChange().
        this.updateRegistration(0, timeSelectorFragmentPresenter);
        this.timeViewModel = timeSelectorFragmentPresenter;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1;
        }
        this.notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: 
        }
        return this.updateFlagForId(fieldId);
    }

    /**
     * Only field id 0 marks bit 1; other ids return false and cause no rebind.
     */
    private boolean updateFlagForId(int fieldId) {
        switch (fieldId) {
            default: {
                return false;
            }
            case 0: 
        }
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String description = null;
        int time = 0;
        TimeSelectorFragmentPresenter timeSelectorFragmentPresenter = this.timeViewModel;
        // Without a presenter, time falls back to 0 and description to null, so the control and
        // label are reset rather than left with old values. Example: after setVariable(null) sets
        // bit 1, this block runs setTime(0) and clears the label.
        if ((l & 3) != 0) {
            if (timeSelectorFragmentPresenter != null) {
                description = timeSelectorFragmentPresenter.description;
                time = (int)timeSelectorFragmentPresenter.time;
            }
            this.timerControl.setTime(time);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, description);
        }
        // The time listener is attached only under bit 2, which invalidateAll() sets during construction.
        if ((l & 2) != 0) {
            TimerControl.bindTimeListener(this.timerControl, this.timeChangeListener);
        }
    }

}
