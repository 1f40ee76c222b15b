/*
 * View model for one note row. It holds the note that the adapter binds and a date formatter, and
 * turns view and delete clicks into calls on the holder's listener.
 */
package nl.dorrivik.dorrivik.ui.notes.overview.list.item;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.data.models.Note;

public final class NoteItemPresenter extends BasePresenter<NoteViewHolder>
	  implements ItemPresenter
{
	final private Context context;
	
	/**
	 * Formats a date as weekday, two-digit day and month abbreviation in the default locale, for
	 * example "Mon 05 Mar" in English.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE dd MMM", Locale.getDefault());
	
	public Note note;
	
	public NoteItemPresenter(Context context) {
		this.context = context;
	}
	
	public View.OnClickListener viewClickListener = new ViewClickListener(this);
	public View.OnClickListener deleteClickListener = new DeleteClickListener(this);
	
	final void viewNote() {
		// When the holder has no listener the click is ignored; deleteNote follows the same rule.
		if (view.listener != null) {
			view.listener.onViewNote(note);
		}
	}
	
	final void deleteNote() {
		if (view.listener != null) {
			view.listener.onDeleteNote(note);
		}
	}
}
