/*
 * Result envelope for a property history request, pairing the header with a nested Result that
 * echoes the hardware, property and date and lists the changed values.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.dorrivik.data.models.ChangedValue;

public class GetPropertyHistoryResultMessage extends MessageHeader {

    @Expose
    public final Result Data;

    public GetPropertyHistoryResultMessage() {
        Data = new Result();
        Type = TYPE_GET_PROPERTY_HISTORY_RESULT;
    }

    /**
     * HistoryList is final and created empty in the constructor, so it is written as an empty JSON
     * array, not null, when nothing is added; its reported type matches the envelope's
     * TYPE_GET_PROPERTY_HISTORY_RESULT.
     */
    public static class Result implements IMessageContent {

        @Override
        public String getMessageType() {
            return TYPE_GET_PROPERTY_HISTORY_RESULT;
        }

        @Expose
        public final List<ChangedValue> HistoryList;

        @Expose
        public String HardwareId;

        @Expose
        public String PropertyName;

        @Expose
        public Date HistoryDate;

        public Result() {
            HistoryList = new ArrayList<>();
        }
    }

}
