/*
 * Result envelope for a note update, holding a final Note created empty and typed
 * TYPE_UPDATE_NOTE_RESULT.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.data.models.Note;

public class UpdateNoteResultMessage extends MessageHeader {

    @Expose
    public final Note Data;

    public UpdateNoteResultMessage() {
        Data = new Note();
        Type = TYPE_UPDATE_NOTE_RESULT;
    }

}
