package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter.SceneItem;
import nl.malert.mobile.R;

public final class SceneItemBindingImpl extends SceneItemBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The 3 must match bindings[3], the primaryIcon. That view gets no setTag(null) and is
        // never bound in executeBindings().
        sViewsWithIds.put(R.id.imageView3, 3);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public SceneItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SceneItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.secondaryIcon.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Here the full-refresh bit is 0x4, because 0x2 is taken by field 35. executeBindings() uses mask
            // 0x7 for the drawable and 0x5 for the rest.
            mDirtyFlags = 0x4L;
        }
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

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        SceneItem item = (SceneItem) variable;
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        return onFieldChangeItem(fieldId);
    }

    // 0 marks the whole item dirty, 35 only the part that refreshes the drawable
    private boolean onFieldChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 35) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a field change during the update survives to
            // the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = null;
        java.lang.String sceneName = null;
        boolean selected = false;
        android.graphics.drawable.Drawable iconDrawable = null;
        SceneItem item = this.item;

        // Field 35 alone gives 0x2: 0x2 & 0x7 = 2 refreshes the drawable, while 0x2 & 0x5 = 0
        // leaves label, selection and listener as they were. A new item (0x1) or invalidateAll() (0x4) passes
        // both masks.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // A non-null item must have a non-null scene, or reading its name throws.
                if (item != null) {
                    // read item.scene.name
                    sceneName = item.scene.getName();
                    // read item.selected
                    selected = item.selected;
                    // read item.clickListener
                    clickListener = item.clickListener;
                }
            }
            if (item != null) {
                // read item.drawable
                iconDrawable = item.getIconDrawable();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null item clears the secondary image here and, below, the label, selection and
            // listener.
            this.secondaryIcon.setImageDrawable(iconDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, sceneName);
            this.rootLayout.setSelected(selected);
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
