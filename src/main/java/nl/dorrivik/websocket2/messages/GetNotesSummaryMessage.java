/*
 * Request envelope for note summaries, typed as TYPE_GET_NOTE_SUMMARY and carrying a final,
 * pre-built filter object that callers fill in.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class GetNotesSummaryMessage extends MessageHeader {

    @Expose
    public final GetNotesSummaryMessageContent Data;

    public GetNotesSummaryMessage() {
        Data = new GetNotesSummaryMessageContent();
        Type = TYPE_GET_NOTE_SUMMARY;
    }

}
