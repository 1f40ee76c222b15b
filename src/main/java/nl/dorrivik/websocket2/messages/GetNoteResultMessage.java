/*
 * Result envelope holding one Note; Data is final and starts as an empty Note rather than null.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.data.models.Note;

public class GetNoteResultMessage extends MessageHeader {

    @Expose
    public final Note Data;

    public GetNoteResultMessage() {
        Data = new Note();
        Type = TYPE_GET_NOTE_RESULT;
    }

}
