/*
 * Keeps a care alarm form in step with a CareAlarmPresenter. The presenter's error text, smallView
 * flag and trigger name and active state go into a title, an EditText and a Switch, and two
 * inverse listeners send edits back through setName and setActive. Presenter property changes
 * reach onFieldChange, which sets one dirty bit per property. executeBindings() later takes and
 * clears those bits and rewrites only the views whose mask they hit. Every access to mDirtyFlags
 * outside its initializer holds the binding's own lock.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.care.alarm.CareAlarmPresenter;
import nl.malert.mobile.R;

public final class CareWizardBinding2 extends CareWizardBindingBase  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The image button has no bound expression, so it is found by id and placed in slot 4 of the
     * array mapBindings fills; the constructor hands that slot to the base class as infoButton.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comfort_imageview, 4);
    }
    // views
    private final NestedScrollView scrollView;
    private final TextView titleView;
    private final EditText inputField;
    private final Switch toggleSwitch;
    // writes the edited text back to the presenter
    private android.databinding.InverseBindingListener textListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // The presenter is read again on every change. Typing before setVariable, or after a
            // null presenter is set, therefore reaches nothing.
            String inputFieldTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            CareAlarmPresenter viewModel = CareWizardBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setName(inputFieldTextString);
            }
        }
    };
    // writes the switch state back to the presenter
    private android.databinding.InverseBindingListener switchListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // isChecked() is read at the moment of the change, so the presenter gets the state the
            // switch was left in. Without a bound presenter the change is dropped.
            boolean toggleSwitchChecked = toggleSwitch.isChecked();
            CareAlarmPresenter viewModel = CareWizardBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setActive(toggleSwitchChecked);
            }
        }
    };
    /**
     * Starts with every bit set, so hasPendingBindings() is true before the first pass.
     */
    private long mDirtyFlags = -1L;
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 is the only bit that installs the listeners, and it lies inside every other
            // mask in executeBindings(), so invalidateAll() rewrites everything.
            mDirtyFlags = 0x10L;
        }
        // requestRebind schedules a pass that runs executeBindings() instead of binding
        // immediately. Several invalidations before that pass share one run.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public CareWizardBinding2(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 0 to 3 hold the scroll view, title, EditText and Switch, and their tags are cleared
     * once mapping is done. setRootTag stores this binding on the root view, and invalidateAll()
     * at the end marks the whole layout for the first pass.
     */
    private CareWizardBinding2(android.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[4]
                );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.inputField = (EditText) bindings[2];
        this.inputField.setTag(null);
        this.toggleSwitch = (Switch) bindings[3];
        this.toggleSwitch.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The cast comes first, so an argument of another type throws ClassCastException before
        // the registration, field or flags change.
        CareAlarmPresenter viewModel = (CareAlarmPresenter) variable;
        // Registers this binding as observer of the new presenter on local slot 0. That is why
        // onFieldChange only handles localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 83 is the generated id of the bound variable
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setDirtyFlag(fieldId);
        }
        return false;
    }
    // field id 0 means that all properties of the presenter changed
    private boolean setDirtyFlag(int fieldId) {
        // Maps presenter property ids to dirty bits: 47 to 0x2, 80 to 0x4 and 38 to 0x8. Any other
        // non-zero id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen under the lock. A property change that lands while this pass
        // runs sets a fresh bit and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CareAlarmPresenter viewModel = this.viewModel;
        java.lang.String viewModelTitle;
        java.lang.String viewModelName;
        int titleVisibility;
        int switchVisibility;
        boolean viewModelActive;
        // Mask 0x1f covers all five bits. Values are computed here but written below only under
        // their own masks. Example: property 47 alone sets 0x2. That hits 0x13, so setError runs,
        // but it misses 0x11, 0x15 and 0x19, so visibility, text and checked state stay untouched.
        if ((dirtyFlags & 0x1fL) != 0) {
            viewModelTitle = (dirtyFlags & 0x13L) != 0 && viewModel != null ? viewModel.titleError : null;
            if ((dirtyFlags & 0x11L) != 0 && viewModel != null) {
                // Title and switch get opposite visibility: smallView true shows the switch and
                // hides the title, and false does the reverse.
                switchVisibility = viewModel.smallView ? View.VISIBLE : View.GONE;
                if (viewModel.smallView) {
                    titleVisibility = View.GONE;
                } else {
                    titleVisibility = View.VISIBLE;
                }
            } else {
                // 0 equals View.VISIBLE, so with 0x11 set but no presenter both the title and the
                // switch are made visible.
                switchVisibility = 0;
                titleVisibility = 0;
            }
            // getTrigger() is used without a null check, so the presenter must hold a trigger
            // whenever 0x15 or 0x19 is set.
            viewModelActive = (dirtyFlags & 0x19L) != 0 && viewModel != null ? viewModel.getTrigger().isActive() : false;
            viewModelName = (dirtyFlags & 0x15L) != 0 && viewModel != null ? viewModel.getTrigger().getName() : null;
        } else {
            viewModelTitle = null;
            viewModelName = null;
            titleVisibility = 0;
            switchVisibility = 0;
            viewModelActive = false;
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.titleView.setVisibility(titleVisibility);
            this.toggleSwitch.setVisibility(switchVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.inputField.setError(viewModelTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelName);
        }
        // Only invalidateAll() sets 0x10, so the text watcher and switch listeners are attached on
        // full passes and not on single property changes.
        if ((dirtyFlags & 0x10L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, null, switchListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelActive);
        }
    }
}
