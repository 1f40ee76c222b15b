/*
 * Binds a RolePresenterImpl to a role row: the translated role name and description, a click
 * listener on the row, the icon's selected state and an animated show or hide of the description.
 * Changes only set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * the bits under the lock and applies the affected values. Bit 0x1 marks a new or wholly changed
 * item, 0x2 and 0x4 mark property ids 64 and 17, and 0x8 marks a full invalidation.
 */
package nl.dorrivik.dorrivik.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import nl.dorrivik.dorrivik.ui.contact.role.picker2.RolePresenterImpl;
import nl.dorrivik.dorrivik.utils.CollapseAnimation;
import nl.dorrivik.dorrivik.utils.ExpandAnimation;
import nl.malert.mobile.R;

public final class ListItemContactRoleBindingImpl extends ListItemContactRoleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    private long mDirtyFlags = -1L;

    public ListItemContactRoleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ListItemContactRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The binding array holds the root LinearLayout at index 0, the role name at 1, the icon
        // at 2 and the description at 3.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[1], (ImageView) bindings[2]
        );
        this.description.setTag(null);
        this.roleName.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        RolePresenterImpl item = (RolePresenterImpl) variable;
        updateRegistration(0, item);
        this.item = item;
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
                return onChangeItem(fieldId);
        }
        return false;
    }

    // Maps a changed property id of the item to its dirty flag
    private boolean onChangeItem(int fieldId) {
        // Id 0 means the whole object changed; unlisted ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 64) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RolePresenterImpl item = this.item;
        String itemRoleName;
        int descriptionVisibility;
        SpannableStringBuilder itemRoleDescription;
        View.OnClickListener itemClickListener;
        boolean itemSelected;

        // Any set bit recomputes the values that depend on item.selected (description visibility
        // and icon state), while the texts and the listener need bit 0x1 or 0x8.
        if ((dirtyFlags & 0xfL) != 0) {
            // The description is hidden only when an item is bound and not selected; with no item
            // bound, it stays visible.
            descriptionVisibility = (dirtyFlags & 0xfL) != 0 && item != null && !item.selected ? View.GONE : View.VISIBLE;
            itemSelected = (dirtyFlags & 0xfL) != 0 && item != null && item.selected;
            if ((dirtyFlags & 0x9L) != 0 && item != null) {
                // A missing role gives an empty description and an empty name rather than null,
                // and the permission manager turns the role id into display text.
                itemRoleDescription = item.role == null ? new SpannableStringBuilder() : item.permissionManager.getDescriptionForRole(item.context, item.role.getId());
                itemClickListener = item.clickListener;
                itemRoleName = item.role == null ? "" : item.permissionManager.getTranslatedRole(item.role.getId());
            } else {
                itemRoleName = null;
                itemRoleDescription = null;
                itemClickListener = null;
            }
        } else {
            itemRoleName = null;
            descriptionVisibility = View.VISIBLE;
            itemRoleDescription = null;
            itemClickListener = null;
            itemSelected = false;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.description, itemRoleDescription);
            TextViewBindingAdapter.setText(this.roleName, itemRoleName);
            this.mRoot.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // animates the description in or out when its visibility changes
            View description = this.description;
            // When a value is stored under R.id.finalVisibility, that stored target is compared
            // instead of what getVisibility reports.
            Integer finalVisibility = (Integer) description.getTag(R.id.finalVisibility);
            int visibility;
            if (finalVisibility == null) {
                visibility = description.getVisibility();
            } else {
                visibility = finalVisibility;
            }
            // No animation starts when the target already matches, so rebinding with an unchanged
            // selection leaves the description alone.
            if (visibility != descriptionVisibility) {
                if (visibility == View.VISIBLE) {
                    // The duration is the height in dp taken as milliseconds: 96 px at density 2.0
                    // gives 48 ms. Before the first layout pass the measured height is 0, which
                    // gives a zero-length collapse.
                    int measuredHeight = description.getMeasuredHeight();
                    Animation animation = new CollapseAnimation(description, measuredHeight);
                    animation.setDuration((int) (measuredHeight
                            / description.getContext().getResources().getDisplayMetrics().density));
                    description.startAnimation(animation);
                } else {
                    // The view is measured first to learn its full height, then set to height 0
                    // and made visible, so the expand animation can grow it from nothing.
                    description.measure(-1, -2);
                    int measuredHeight = description.getMeasuredHeight();
                    description.getLayoutParams().height = 0;
                    description.setVisibility(View.VISIBLE);
                    Animation animation = new ExpandAnimation(description, measuredHeight);
                    animation.setDuration((int) (measuredHeight
                            / description.getContext().getResources().getDisplayMetrics().density));
                    description.startAnimation(animation);
                }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // A null item leaves the icon unselected.
            this.icon.setSelected(itemSelected);
        }
    }
}
