/*
 * Filter for a note summaries request, the same shape as the notes filter: optional date bounds, a
 * starting id, and Limit set to 20 by default.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class GetNotesSummaryMessageContent implements IMessageContent {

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

    @Expose
    public int Limit = 20;
}
