/*
 * Keeps a comfort step form in step with a ComfortStepPresenter. The trigger's name, description
 * and active state, plus the presenter's title text and smallView flag, feed two EditTexts, a
 * Switch and a title view. Three inverse listeners push edits back through setName, setDescription
 * and setActive. Property changes arrive in onFieldChange and set one dirty bit each, and
 * executeBindings() takes and clears the bits and writes only the views whose masks they hit.
 * Every access to mDirtyFlags outside its initializer holds the binding's lock.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step.ComfortStepPresenter;
import nl.malert.mobile.R;

public final class ComfortWizardBinding2 extends ComfortWizardBindingBase  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image button has no bound expression. It is found by id into slot 5 of the six-slot
        // array, and the constructor passes that slot to the base as infoButton.
        sViewsWithIds.put(R.id.comfort_imageview, 5);
    }
    // views
    private final NestedScrollView scrollView;
    private final TextView titleView;
    private final EditText nameField;
    private final EditText descriptionField;
    private final Switch toggleSwitch;
    // writes the edited name back to the presenter
    private android.databinding.InverseBindingListener firstTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // The presenter is read again on every change. Typing before setVariable, or after a
            // null presenter is set, reaches nothing.
            String nameFieldTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameField);
            ComfortStepPresenter viewModel = ComfortWizardBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setName(nameFieldTextString);
            }
        }
    };
    // writes the edited description back to the presenter
    private android.databinding.InverseBindingListener secondTextListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // The second EditText follows the same pattern: its current text goes to
            // setDescription only while a presenter is bound.
            String descriptionFieldTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(descriptionField);
            ComfortStepPresenter viewModel = ComfortWizardBinding2.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setDescription(descriptionFieldTextString);
            }
        }
    };
    // writes the switch state back to the presenter
    private android.databinding.InverseBindingListener switchListener = new android.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // isChecked() is read at the moment of the change. A missing presenter drops it.
            boolean toggleSwitchChecked = toggleSwitch.isChecked();
            ComfortStepPresenter viewModel = ComfortWizardBinding2.this.viewModel;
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
            // 0x20 lies inside every mask in executeBindings() and is the only bit that installs the three
            // listeners.
            mDirtyFlags = 0x20L;
        }
        // requestRebind schedules a pass that runs executeBindings(), so several invalidations
        // before that pass share one run.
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
    public ComfortWizardBinding2(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 0 to 4 are the scroll view, title, name field, description field and switch, and each
     * has its tag cleared after mapping. setRootTag stores this binding on the root, and
     * invalidateAll() marks everything for the first pass.
     */
    private ComfortWizardBinding2(android.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (ImageButton) bindings[5]
                );
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.nameField = (EditText) bindings[2];
        this.nameField.setTag(null);
        this.descriptionField = (EditText) bindings[3];
        this.descriptionField.setTag(null);
        this.toggleSwitch = (Switch) bindings[4];
        this.toggleSwitch.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false without touching the registration, the field or the
        // flags, telling the caller this variable is not bound here.
        if (variableId != 83) {
            return false;
        }
        ComfortStepPresenter viewModel = (ComfortStepPresenter) variable;
        // Moves the observer to the new presenter on local slot 0, the only slot onFieldChange
        // handles.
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
        // Maps property ids to dirty bits: 80 to 0x2, 47 to 0x4, 79 to 0x8 and 38 to 0x10. Any
        // other non-zero id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a change arriving during this pass sets
            // a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ComfortStepPresenter viewModel = this.viewModel;
        java.lang.String viewModelName;
        java.lang.String viewModelTitle;
        boolean viewModelIsActive;
        java.lang.String viewModelDescription;
        int titleVisibility;
        // Example: property 79 alone sets 0x8. 0x8 & 0x29 is non-zero, so the description text is
        // rewritten, while the 0x21, 0x23, 0x25 and 0x31 masks all give zero and their views are
        // left alone.
        if ((dirtyFlags & 0x3fL) != 0) {
            viewModelTitle = (dirtyFlags & 0x25L) != 0 && viewModel != null ? viewModel.title : null;
            // Only a bound presenter with smallView true hides the title. A null presenter gives
            // VISIBLE.
            titleVisibility = (dirtyFlags & 0x21L) != 0 && viewModel != null && viewModel.smallView ? View.GONE : View.VISIBLE;
            viewModelDescription = (dirtyFlags & 0x29L) != 0 && viewModel != null ? viewModel.getTrigger().getDescription() : null;
            // getIsActive() yields a Boolean that can be null. Null is checked before unboxing and
            // treated as unchecked. getTrigger() itself is used without a null check.
            viewModelIsActive = (dirtyFlags & 0x31L) != 0 && viewModel != null && viewModel.getTrigger().getIsActive() != null
                    ? viewModel.getTrigger().getIsActive().booleanValue() : false;
            viewModelName = (dirtyFlags & 0x23L) != 0 && viewModel != null ? viewModel.getTrigger().getName() : null;
        } else {
            viewModelName = null;
            viewModelTitle = null;
            viewModelIsActive = false;
            viewModelDescription = null;
            titleVisibility = 0;
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameField, viewModelName);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.nameField.setError(viewModelTitle);
        }
        // Only a full invalidation sets 0x20. In that pass the name text is written above, before
        // its watcher exists, while the description text and checked state are written afterwards.
        // Reordering these blocks changes which first writes can reach the presenter through the
        // listeners.
        if ((dirtyFlags & 0x20L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, firstTextListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionField, null, null, null, secondTextListener);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.toggleSwitch, null, switchListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionField, viewModelDescription);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelIsActive);
        }
    }
}
