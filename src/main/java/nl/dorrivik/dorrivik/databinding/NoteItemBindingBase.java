/*
 * Base for the empty-notes binding: it keeps the presenter and exposes the title, icon, button and
 * layout views; the super call reserves one observable slot for the presenter.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.notes.overview.list.NoteOverviewFragmentPresenter;

public abstract class NoteItemBindingBase extends ViewDataBinding {

    protected NoteOverviewFragmentPresenter mNoteModel;
    public final TextView noteTitle;
    public final ImageView noteIcon;
    public final Button noteButton;
    public final RelativeLayout noteLayout;

    protected NoteItemBindingBase(DataBindingComponent bindingComponent, View root, TextView noteTitle, ImageView noteIcon, RelativeLayout noteLayout, Button noteButton) {
        super(bindingComponent, root, 1);
        this.noteTitle = noteTitle;
        this.noteIcon = noteIcon;
        this.noteLayout = noteLayout;
        this.noteButton = noteButton;
    }

    /**
     * NoteItemBinding's version stores and registers the presenter and schedules a rebind;
     * CalendarFragmentBinding calls this to pass its own presenter down.
     */
    public abstract void setNote(NoteOverviewFragmentPresenter note);
}
