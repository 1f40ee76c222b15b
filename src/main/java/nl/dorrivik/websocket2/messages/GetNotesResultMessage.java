/*
 * Result envelope for a notes list; Data is a final ArrayList created empty, so callers add to it
 * instead of replacing it.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.Note;

public class GetNotesResultMessage extends MessageHeader {

    @Expose
    public final List<Note> Data;

    public GetNotesResultMessage() {
        Data = new ArrayList<>();
        Type = TYPE_GET_NOTES_RESULT;
    }

}
