package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import nl.dorrivik.dorrivik.ui.visibility.selector.list.ItemPresenter;

/**
 * Bit 0x1 is the view model, 0x2 is property 78, 0x4 is property 10 and 0x8 is a full rebind. The
 * check box is two-way: user changes go back into viewModel.item.checked.
 */
public final class ListItemCheckboxBindingImpl extends ListItemCheckboxBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    /**
     * Does nothing while no view model is bound, so a toggle made then is not stored in any model.
     */
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the check box state back into the item
            boolean checked = checkBox.isChecked();
            ItemPresenter viewModel = ListItemCheckboxBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.item.checked = checked;
            }
        }
    };
    private long mDirtyFlags = -1L;

    public ListItemCheckboxBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ListItemCheckboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CheckBox) bindings[1]
        );
        // Clearing the layout tag leaves the view's tag free to hold item.tag later.
        this.checkBox.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the only bit that installs checkBoxListener, so the listener is attached on
            // full rebinds only.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        ItemPresenter viewModel = (ItemPresenter) variable;
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // id of the bound variable
        notifyPropertyChanged(83);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    // Maps a changed property id of the view model to its dirty flag
    private boolean onChangeViewModel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 78) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other property ids return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelItemChecked = false;
        ItemPresenter viewModel = this.viewModel;
        String viewModelItemTag = null;
        View.OnClickListener viewModelClickListener;
        String viewModelItemLabel;

        // The label follows 0xb (model, property 78, full), the checked state follows 0xd (model,
        // property 10, full), and the tag and click listener follow 0x9 (model, full).
        if ((dirtyFlags & 0xfL) != 0) {
            viewModelItemLabel = (dirtyFlags & 0xbL) != 0 && viewModel != null ? viewModel.item.label : null;
            if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                // Without a model, checked stays false and the box is unchecked.
                viewModelItemChecked = viewModel.item.checked;
            }
            if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
                viewModelItemTag = viewModel.item.tag;
                viewModelClickListener = viewModel.clickListener;
            } else {
                viewModelClickListener = null;
            }
        } else {
            viewModelClickListener = null;
            viewModelItemLabel = null;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, viewModelItemLabel);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.checkBox.setTag(viewModelItemTag);
            this.mRoot.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelItemChecked);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxListener);
        }
    }
}
