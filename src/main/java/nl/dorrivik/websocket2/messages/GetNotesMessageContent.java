/*
 * Paging filter for a notes request: optional date bounds and a starting id, with Limit left at 20
 * unless the caller changes it.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class GetNotesMessageContent implements IMessageContent {

    @Override
    public String getMessageType() {
        return "GetNotesSummaries";
    }

    @Expose
    public Date FromDate;

    @Expose
    public Date UntilDate;

    @Expose
    public String FromId;

    /**
     * A primitive int, so it always appears in the JSON, never as null.
     */
    @Expose
    public int Limit = 20;
}
