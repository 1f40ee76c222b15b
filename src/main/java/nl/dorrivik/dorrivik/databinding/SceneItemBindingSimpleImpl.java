/*
 * Binds a SceneItem to a scene row using three dirty bits: 0x1 for a new or wholly changed item,
 * 0x2 for property id 35 of the item, and 0x4 for invalidateAll(). executeBindings() reloads the
 * secondary icon drawable on any of them. The label, the row's selected state and its click
 * listener are rewritten only on 0x1 or 0x4.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter.SceneItem;

public final class SceneItemBindingSimpleImpl extends SceneItemBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.LinearLayout rootLayout;

    public SceneItemBindingSimpleImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: root LinearLayout in 0, secondary icon in 1, label in 2. No slot holds a
        // primary icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SceneItemBindingSimpleImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // null goes in as primaryIcon, so callers reading primaryIcon from this binding get null.
        super(bindingComponent, root, null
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
            // 0x4 lies inside both masks used in executeBindings(), 0x7 and 0x5, so every view is
            // rewritten.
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
        // A non-SceneItem throws ClassCastException, while null passes and clears label, icon,
        // listener and selection.
        SceneItem item = (SceneItem) variable;
        // Observes the item as field 0 and stops observing the previous one.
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
        // A change of property 35 sets only 0x2, which refreshes the drawable and nothing else.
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
            mDirtyFlags = 0;
        }
        java.lang.String sceneName = null;
        android.view.View.OnClickListener clickListener = null;
        android.graphics.drawable.Drawable iconDrawable = null;
        SceneItem item = this.item;
        // selected defaults to false, so a null item also unselects the row.
        boolean selected = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a new item and a property-35 change in the same frame give 0x3. Since 0x3 &
            // 0x5 = 1, all values are reread.
            if ((dirtyFlags & 0x5L) != 0) {
                // A non-null item must carry a non-null scene here, or getName() throws.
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
            this.secondaryIcon.setImageDrawable(iconDrawable);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, sceneName);
            this.rootLayout.setSelected(selected);
            this.rootLayout.setOnClickListener(clickListener);
        }
    }
}
