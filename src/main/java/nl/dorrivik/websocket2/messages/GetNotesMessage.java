/*
 * Request envelope for a list of notes; its final Data object carries the date range, start id and
 * limit.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class GetNotesMessage extends MessageHeader {

    @Expose
    public final GetNotesMessageContent Data;

    public GetNotesMessage() {
        Data = new GetNotesMessageContent();
        Type = TYPE_GET_NOTES;
    }

}
