/*
 * Request to update a note; Data starts as an empty Note and is not final, so a caller may swap in
 * another.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.data.models.Note;

public class UpdateNoteMessage extends MessageHeader {

    @Expose
    public Note Data;

    public UpdateNoteMessage() {
        Data = new Note();
        Type = TYPE_UPDATE_NOTE;
    }

}
