/*
 * Binds one EmptyStatePresenter to the empty-state views: subtitle, title, icon, and the action
 * button's text and click listener. setItem, or setVariable with id 83, stores the presenter,
 * moves observable slot 0 onto it and sets dirty bit 1. A whole-object change on the presenter
 * sets the same bit through onFieldChange. executeBindings then takes and clears the flags under
 * the lock, reads the five values from the presenter if one is set, and writes all of them to the
 * views together.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.overview.empty.EmptyStatePresenter;

public final class NoTriggersItemBinding extends NoTriggersBinding {

    /**
     * Both are null: this layout has no included layouts and no views found by id, so mapBindings
     * finds all five views through their binding tags.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final TextView subtitle;
    /**
     * Starts with all bits set, but the constructor's invalidateAll() replaces this with 2.
     */
    private long mDirtyFlags = -1L;

    public NoTriggersItemBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array: index 0 is the container, 1 the icon, 2 the
        // subtitle, 3 the title and 4 the action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private NoTriggersItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3], (ImageView) bindings[1], (Button) bindings[4], (RelativeLayout) bindings[0]);
        this.subtitle = (TextView) bindings[2];
        // Clears the binding tags that mapBindings used to find these views.
        this.subtitle.setTag(null);
        this.title.setTag(null);
        this.icon.setTag(null);
        this.actionButton.setTag(null);
        this.container.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Marks the full-rebind bit, so the first pass writes every view even before any presenter
        // is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Only this binding's own flags count, because it has no included child bindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 83 is the only id accepted. Any other id returns false and stores nothing, so the caller
        // learns that this layout has no such variable.
        if (83 == variableId) {
            setItem((EmptyStatePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setItem(EmptyStatePresenter item) {
        // Moves the slot-0 observer from any previous presenter to this one, so later
        // notifications from it reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies observers of this binding that variable 83 changed, before scheduling the
        // rebind.
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the all-properties id, so only a whole-object notifyChange() on the
            // presenter marks bit 1. A single-property change returns false and leaves the views
            // as they are.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        EmptyStatePresenter presenter;
        String emptyTitle;
        View.OnClickListener onClickListener;
        String actionText;
        Drawable emptyIcon;
        String emptyMessage = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        emptyTitle = null;
        onClickListener = null;
        actionText = null;
        emptyIcon = null;
        presenter = this.item;
        if ((dirtyFlags & 3) != 0) {
            // With a null presenter all five values stay null, so the writes below clear the
            // texts, the icon and the click listener.
            if (presenter != null) {
                emptyMessage = presenter.getEmptyMessage();
                emptyTitle = presenter.getEmptyTitle();
                onClickListener = presenter.getActionClickListener();
                actionText = presenter.getActionText();
                emptyIcon = presenter.getEmptyIcon();
            }
        }
        // Mask 3 = bit 1 or bit 2. Right after invalidateAll(), dirtyFlags = 2, so every view is written.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, emptyMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, emptyTitle);
            this.icon.setImageDrawable(emptyIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, actionText);
            this.actionButton.setOnClickListener(onClickListener);
        }
    }
}
