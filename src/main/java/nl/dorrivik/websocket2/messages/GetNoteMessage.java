/*
 * Request envelope for one note, with a final, pre-built content object whose Id the caller sets
 * before sending.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class GetNoteMessage extends MessageHeader {

    @Expose
    public final GetNoteMessageContent Data;

    public GetNoteMessage() {
        Data = new GetNoteMessageContent();
        Type = TYPE_GET_NOTE;
    }

}
