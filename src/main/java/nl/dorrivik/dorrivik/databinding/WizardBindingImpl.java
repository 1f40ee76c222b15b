/*
 * Binds a wizard's bottom bar buttons to a TriggerWizardSecurePresenterImpl held in the superclass
 * field model. setModel registers the presenter in slot 0. onFieldChangeById turns property ids 39
 * and 49 into bits 0x2 and 0x4, invalidateAll sets 0x8, and executeBindings recomputes only the
 * values whose masks overlap the pending bits. The primary button's enabled state follows
 * canGoBack and it fires backClickListener. The secondary button shows nextLabel and fires
 * nextClickListener.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.TriggerWizardSecurePresenterImpl;
import nl.dorrivik.dorrivik.views.CAViewPager;
import nl.malert.mobile.R;

public final class WizardBindingImpl extends SecureWizardBinding {

    
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray sViewsWithIds;
    
    private final RelativeLayout rootLayout;
    private final Button primaryButton;
    private final Button secondaryButton;
    private long mDirtyFlags;

    static {
        INCLUDES = null;

        sViewsWithIds = new SparseIntArray();
        // The view pager, bottom navigation and tab layout are found by id into slots 3 to 5. The
        // root and the two buttons take slots 0 to 2 from their binding tags.
        sViewsWithIds.put(R.id.wizard_viewpager, 3);
        sViewsWithIds.put(R.id.bottom_navigation, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
    }

    public WizardBindingImpl(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                INCLUDES, sViewsWithIds));
    }

    private WizardBindingImpl(final DataBindingComponent bindingComponent,
            final View root, final Object[] bindings) {
        // The superclass gets the bottom navigation (slot 4), the tab layout (slot 5) and the view
        // pager (slot 3), in that order. The two buttons stay private to this class.
        super(bindingComponent, root, (RelativeLayout) bindings[4],
                (TabLayout) bindings[5],
                (CAViewPager) bindings[3]);
        // Overwritten straight away by invalidateAll() at the end of the constructor.
        this.mDirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.primaryButton = (Button) bindings[1];
        this.primaryButton.setTag(null);
        this.secondaryButton = (Button) bindings[2];
        this.secondaryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set. Every mask in executeBindings() includes 0x8, so the first pass
            // writes every view.
            mDirtyFlags = 0x8l;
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
        // variableId is ignored, and a value that is not a TriggerWizardSecurePresenterImpl throws
        // ClassCastException.
        setModel((TriggerWizardSecurePresenterImpl) variable);
        return true;
    }

    @Override
    public final void setModel(final TriggerWizardSecurePresenterImpl model) {
        // Registers the model in slot 0 so its property changes reach onFieldChange. With a null
        // model, the views fall back to the defaults set in executeBindings.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // Every mask in executeBindings() contains 0x1, so a new model refreshes all bound views.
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
        // Bit 0x1 means a new model or all properties changed, 0x2 is id 39 (enabled state) and
        // 0x4 is id 49 (next label). Any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0:
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
            case 39: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
                }
            }
            case 49: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock, so a property change raised while the
        // buttons are being written is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String model_nextLabel = null;
        boolean modelCanGoBack = false;
        android.view.View.OnClickListener model_backClickListener = null,
        model_nextClickListener = null;
        TriggerWizardSecurePresenterImpl model = this.model;
        if ((dirtyFlags & 0xFL) != 0L) {
            // 0xD = 0x8 | 0x4 | 0x1. Example: if only id 49 fired, dirty is 0x4, and 0x4 & 0xD is
            // non-zero, so the label is read again. Meanwhile 0x4 & 0xB and 0x4 & 0x9 are both
            // zero, so the enabled state and the listeners are left as they are.
            if ((dirtyFlags & 0xDL) != 0L) {
                if (model != null) {
                    // read model.nextLabel
                    model_nextLabel = model.getNextLabel();
                }
            }
            if ((dirtyFlags & 0xBL) != 0L) {
                if (model != null) {
                    // read model.canGoBack
                    modelCanGoBack = model.canGoBack();
                }
            }
            // 0x9 holds no property bit, so the listeners are refreshed only for a new model or a
            // full rebind, not when id 39 or 49 fires.
            if ((dirtyFlags & 0x9L) != 0L) {
                if (model != null) {
                    // read model.backClickListener
                    model_backClickListener = model.backClickListener;
                    // read model.nextClickListener
                    model_nextClickListener = model.nextClickListener;
                }
            }
        }
        if ((dirtyFlags & 0xBL) != 0L) {
            // canGoBack controls whether the primary button is enabled, not whether it is visible.
            // With no model, the default false leaves it disabled.
            this.primaryButton.setEnabled(modelCanGoBack);
        }
        if ((dirtyFlags & 0x9L) != 0L) {
            this.primaryButton.setOnClickListener(model_backClickListener);
            this.secondaryButton.setOnClickListener(model_nextClickListener);
        }
        if ((dirtyFlags & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryButton, model_nextLabel);
        }
    }
}
