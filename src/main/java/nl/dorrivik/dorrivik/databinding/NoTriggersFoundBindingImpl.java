/*
 * Binds an empty-state layout to an AppointmentOverviewPresenter, whose addClickListener is the
 * only value read and is set on the action button. setViewModel registers the presenter in slot 0
 * and sets bit 0x1, and a change with id 0 also sets 0x1. invalidateAll sets 0x2, and
 * executeBindings reacts to either bit.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewPresenter;
import nl.malert.mobile.R;

public final class NoTriggersFoundBindingImpl extends NoTriggersFoundBinding {
    
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    
    private long mDirtyFlags;

    static {
        INCLUDES = null;

        sViewsWithIds = new SparseIntArray();
        // The image and the title text are located by id into slots 2 and 3. The root and the
        // button fill slots 0 and 1 from their binding tags.
        sViewsWithIds.put(R.id.no_triggers_image_view, 2);
        sViewsWithIds.put(R.id.no_triggers_found_text_view, 3);
    }

    public NoTriggersFoundBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                INCLUDES, sViewsWithIds));
    }

    private NoTriggersFoundBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3],
                (ImageView) bindings[2],
                (RelativeLayout) bindings[0],
                (Button) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Mask 0x3 in executeBindings() includes this bit, so the first pass sets the button listener.
            mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) { return true; }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, final Object variable) {
        // variableId is ignored, and any value is handed to setViewModel, so a value of another
        // type throws ClassCastException.
        setViewModel((AppointmentOverviewPresenter) variable);
        return true;
    }

    @Override
    public final void setViewModel(final AppointmentOverviewPresenter viewModel) {
        // Registering in slot 0 routes presenter changes to onFieldChange with localFieldId 0. A
        // null presenter is accepted, and the next pass then sets a null click listener on the
        // button.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChangeById(fieldId);
        }
        return false;
    }

    private boolean onFieldChangeById(final int fieldId) {
        switch (fieldId) {
            case 0:
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together, so bits raised during the pass stay
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelAddClickListener = null;
        AppointmentOverviewPresenter viewModel = this.viewModel;
        // Both tests use 0x3, the presenter bit plus the full-rebind bit, so the listener is read
        // and set on the same passes. Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 0x2, so
        // the button gets a listener even before any presenter exists, and that listener is null.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (viewModel != null) {
                // read viewModel.addClickListener
                viewModelAddClickListener = viewModel.addClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            this.actionButton.setOnClickListener(viewModelAddClickListener);
        }
    }
}
