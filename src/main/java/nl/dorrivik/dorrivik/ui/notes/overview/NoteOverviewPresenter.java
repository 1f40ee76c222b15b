/*
 * Turns overview requests into screen launches. A new note goes to the edit screen as a fresh Note
 * with a new-note flag, and an existing note's id goes to the view screen. Every launch goes
 * through the Navigator given at construction.
 */
package nl.dorrivik.dorrivik.ui.notes.overview;

import android.content.Context;
import android.content.Intent;

import nl.dorrivik.dorrivik.activities.notes.EditNoteActivity;
import nl.dorrivik.dorrivik.activities.notes.ViewNoteActivity;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;
import nl.dorrivik.dorrivik.ui.base.presenter.BasePresenter;
import nl.dorrivik.dorrivik.ui.notes.overview.list.NoteOverviewFragment;
import nl.dorrivik.data.models.Note;

public final class NoteOverviewPresenter extends BasePresenter<NoteOverviewView>
	  implements OverviewPresenter, NoteOverviewFragment.Listener
{
	final private Context context;
	final private Navigator router;
	
	/**
	 * Package-visible so that the activity can set it and read it while wiring the list fragment.
	 */
	NoteOverviewFragment fragment;
	
	public NoteOverviewPresenter(Context context, Navigator router) {
		this.context = context;
		this.router = router;
	}
	
	final void createNote() {
		// The new note starts with visibility "All". It travels under the same extra key that
		// openNote uses for an id, and the boolean flag tells the edit screen that it is new.
		final Note note = new Note();
		note.setVisibility("All");
		Intent intent = new Intent(context, EditNoteActivity.class);
		intent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NOTE", note);
		intent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NEW_NOTE", true);
		router.startActivity(intent);
	}
	
	@Override
	public final void openNote(String id) {
		Intent intent = new Intent(context, ViewNoteActivity.class);
		intent.putExtra("nl.dorrivik.dorrivik.activities.mNotes.NOTE", id);
		router.startActivity(intent);
	}
	
	@Override
	public final void onAddRequested() {
		createNote();
	}
}
