/*
 * Message for the outcome of removing a failed Z-Wave node, with Type preset and a single Result
 * string inside Data.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class ZWaveNodeRemoveFailedNodeResult extends MessageHeader {

    @Expose
    public final ResultData Data = new ResultData();

    public ZWaveNodeRemoveFailedNodeResult() {
        Type = "ZWaveRemoveFailedNodeResult";
    }

    public static class ResultData {
        @Expose
        public String Result;
    }
}
