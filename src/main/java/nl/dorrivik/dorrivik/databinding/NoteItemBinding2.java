/*
 * Abstract data binding for a note list row, holding the author, date-and-comments and title
 * texts, an action ImageButton and the NoteItemPresenter variable.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nl.dorrivik.dorrivik.ui.notes.overview.list.item.NoteItemPresenter;
import nl.malert.mobile.R;

public abstract class NoteItemBinding2 extends android.databinding.ViewDataBinding {

    protected NoteItemBinding2(android.databinding.DataBindingComponent bindingComponent, View root, android.widget.TextView author
        , android.widget.TextView dateAndComments, android.widget.TextView title, android.widget.ImageButton actionButton
    ) {
        // One observer slot, which the subclass uses for the presenter in slot 0.
        super(bindingComponent, root, 1);
        this.author = author;
        this.dateAndComments = dateAndComments;
        this.title = title;
        this.actionButton = actionButton;
    }
// views
    public final android.widget.TextView author;
    public final android.widget.TextView dateAndComments;
    public final android.widget.TextView title;
    public final android.widget.ImageButton actionButton;
// variables
    protected NoteItemPresenter item;

    /**
     * Inflates list_item_note without attaching it to the parent. The cast expects the layout's
     * binding to be a NoteItemBinding2 subclass.
     */
    public static NoteItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
        return (NoteItemBinding2) android.databinding.DataBindingUtil.inflate(inflater, R.layout.list_item_note, parent, false, android.databinding.DataBindingUtil.getDefaultComponent());
    }
}
