/*
 * Result envelope for SOS alarms, with a final payload object pre-built and the header typed as
 * TYPE_SOS_ALARM_RESULT.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class SosAlarmResult extends MessageHeader {

    @Expose
    public final SosAlarmResultContent Data;

    public SosAlarmResult() {
        Data = new SosAlarmResultContent();
        Type = TYPE_SOS_ALARM_RESULT;
    }

}
