/*
 * Gives the id of the shown note; the note view fragment reads it from its arguments.
 */
package nl.dorrivik.dorrivik.activities.notes;

public interface NoteIdSource
{
	String getNoteId();
}
