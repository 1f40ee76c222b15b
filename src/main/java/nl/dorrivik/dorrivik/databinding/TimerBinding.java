package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.general.time.fragment.TimeSelectorFragmentPresenter;
import nl.dorrivik.comfortcontrols.TimerControl;

public final class TimerBinding extends TimerBindingBase {

    private static final android.b.n.b_2 includes = null;
    private static final SparseIntArray viewIdIndexes = null;
    /**
     * Copies the control's time back into the presenter. With no presenter the change is dropped.
     * No dirty bit is set, so the control is not rewritten from the value it just produced.
     */
    private android.b.g timeChangeListener = new android.b.g(){
        @Override
        public final void a() {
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

    private TimerBinding(android.b.e component, View view, Object[] object) {
        super(component, view, (TimerControl)object[2]);
        this.timerControl.setTag(null);
        this.rootLayout = (LinearLayout)object[0];
        this.rootLayout.setTag(null);
        this.labelView = (TextView)object[1];
        this.labelView.setTag(null);
        this.a(view);
        this.d();
    }

    public TimerBinding(android.b.e component, View view) {
        this(component, view, android.b.n.a(component, view, 3, includes, viewIdIndexes));
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        this.f();
    }

    @Override
    public final boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean a(Object object) {
        TimeSelectorFragmentPresenter timeSelectorFragmentPresenter = (TimeSelectorFragmentPresenter)object;
        this.a(0, timeSelectorFragmentPresenter);
        this.timeViewModel = timeSelectorFragmentPresenter;
        synchronized (this) {
            this.dirtyFlags = this.dirtyFlags | 1;
        }
        this.a(83);
        super.f();
        return true;
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: 
        }
        return this.updateFlagForId(fieldId);
    }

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
    protected final void c() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String description = null;
        int time = 0;
        TimeSelectorFragmentPresenter timeSelectorFragmentPresenter = this.timeViewModel;
        // Mask 3 means the presenter was replaced or a full rebind is pending. Without a
        // presenter, the control is reset to 0 and the label is cleared.
        if ((l & 3) != 0) {
            if (timeSelectorFragmentPresenter != null) {
                description = timeSelectorFragmentPresenter.description;
                time = (int)timeSelectorFragmentPresenter.time;
            }
            this.timerControl.setTime(time);
            android.b.a.c_2.a(this.labelView, description);
        }
        // The time listener is attached only under bit 2, which d() sets during construction.
        if ((l & 2) != 0) {
            TimerControl.bindTimeListener(this.timerControl, this.timeChangeListener);
        }
    }

}
