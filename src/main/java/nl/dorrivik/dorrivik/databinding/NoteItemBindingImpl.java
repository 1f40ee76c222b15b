/*
 * Binds a NoteItemPresenter to a note row: the note's title, its author, a combined date and
 * comment count line, a delete listener on the action button and a view listener on the root
 * layout. Dirty bits come from setVariable, item change notifications and invalidateAll().
 * executeBindings() takes and clears them under the lock and rewrites all five view values
 * whenever 0x1 or 0x2 is set.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.notes.overview.list.item.NoteItemPresenter;

public final class NoteItemBindingImpl extends NoteItemBinding2  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with all bits set, and the constructor's invalidateAll() narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout rootLayout;

    public NoteItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: root in 0, title in 1, author in 2, date line in 3, action button in 4. The
        // constructor's casts depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NoteItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            );
        this.author.setTag(null);
        this.dateAndComments.setTag(null);
        this.title.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every view is assigned, so the first rebind can reach them.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // Any type other than NoteItemPresenter throws ClassCastException, while null is accepted
        // and clears the row on the next rebind. The variableId is not checked.
        NoteItemPresenter item = (NoteItemPresenter) variable;
        // Observes the presenter as field 0, so its fieldId 0 notifications then reach
        // onFieldChangeItem.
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

    // any change of the item marks it dirty
    private boolean onFieldChangeItem(int fieldId) {
        // Other fieldIds return false, so they cause no rebind.
        if (fieldId == 0) {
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
        // Taking and zeroing the flags under the lock lets a change during binding set new bits
        // and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateAndCommentsText = null;
        java.lang.String createdBy = null;
        android.view.View.OnClickListener viewClickListener = null;
        NoteItemPresenter item = this.item;
        android.view.View.OnClickListener deleteClickListener = null;
        java.lang.String noteTitle = null;

        // The date line uses String.format with "%s | %s" in the default locale. If the formatter
        // returns D and the note has 3 comments, the text reads "D | 3".
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item clears all three texts and both listeners. Otherwise item.note and
            // item.dateFormat must be non-null, or the reads below throw.
            if (item != null) {
                // read item.deleteClickListener
                deleteClickListener = item.deleteClickListener;
                // read item.note.title
                noteTitle = item.note.getTitle();
                // read item.viewClickListener
                viewClickListener = item.viewClickListener;
                // read item.note.createdBy
                createdBy = item.note.getCreatedBy();
                // read String.format("%s | %s", item.dateFormat.format(item.note.createdOn), item.note.commentCount)
                dateAndCommentsText = String.format("%s | %s", item.dateFormat.format(item.note.getCreatedOn()), item.note.getCommentCount());
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.author, createdBy);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateAndComments, dateAndCommentsText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, noteTitle);
            this.actionButton.setOnClickListener(deleteClickListener);
            this.rootLayout.setOnClickListener(viewClickListener);
        }
    }
}
