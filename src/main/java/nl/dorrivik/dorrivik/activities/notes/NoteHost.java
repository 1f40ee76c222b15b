/*
 * Callbacks by note id; the note view stays open on deletion when its activity implements this.
 */
package nl.dorrivik.dorrivik.activities.notes;

public interface NoteHost
{
	void onOpenNote(String noteId);

	void onShowNote(String noteId);

	void onNoteDeleted(String noteId);

	void onNoteUpdated();
}
