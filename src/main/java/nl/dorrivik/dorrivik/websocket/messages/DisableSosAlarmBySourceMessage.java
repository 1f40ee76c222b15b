/*
 * Request of type "DisableSosAlarmBySource" whose Data carries one Source string; Data is final
 * and created eagerly, so callers set Source instead of replacing Data.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class DisableSosAlarmBySourceMessage extends MessageHeader {

    @Expose
    public final Data Data = new Data();

    public DisableSosAlarmBySourceMessage() {
        super();
        Type = "DisableSosAlarmBySource";
    }

    public static class Data {
        @Expose
        public String Source;
    }
}
