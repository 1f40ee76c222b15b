/*
 * Binds a NoteOverviewFragmentPresenter to the empty-notes layout, where the only bound value is
 * the presenter's addClickListener, applied to the button. CalendarFragmentBinding passes its
 * presenter down through setNote on its NoteItemBindingBase.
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

import nl.dorrivik.dorrivik.ui.notes.overview.list.NoteOverviewFragmentPresenter;
import nl.malert.mobile.R;

public final class NoteItemBinding extends NoteItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The icon (index 2) and the title (index 3) are found by id; the root layout (0) and the
        // button (1) are found by tag.
        viewsWithIds.put(R.id.no_triggers_image_view, 2);
        viewsWithIds.put(R.id.no_triggers_found_text_view, 3);
    }

    private long dirtyFlags = -1L;

    public NoteItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    private NoteItemBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[3],
                (ImageView) bindings[2], (RelativeLayout) bindings[0], (Button) bindings[1]
        );
        noteLayout.setTag(null);
        noteButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Unlike the other bindings here, this one checks the variable id and returns false for
        // any id other than 83.
        if (variableId != 83) {
            return false;
        }
        setNote((NoteOverviewFragmentPresenter) variable);
        return true;
    }

    @Override
    public final void setNote(NoteOverviewFragmentPresenter note) {
        // Re-registering slot 0 moves observation to the new presenter, so later whole-object
        // changes of it set bit 0x1.
        updateRegistration(0, note);
        this.mNoteModel = note;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNote(fieldId);
        }
        return false;
    }

    private boolean onChangeNote(int fieldId) {
        // Only whole-object changes (field 0) are tracked; other property ids return false and
        // cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener noteAddClickListener = null;
        NoteOverviewFragmentPresenter noteModel = mNoteModel;

        // Both bits lead to the same update. With a null presenter the listener stays null and the
        // button's click listener is cleared. For example, after the constructor's invalidateAll
        // (0x2) with no presenter set yet, the button starts with no listener.
        if ((dirtyFlags & 0x3L) != 0) {

            if (noteModel != null) {
                noteAddClickListener = noteModel.addClickListener;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.noteButton.setOnClickListener(noteAddClickListener);
        }
    }
}
