/*
 * SOS alarm request envelope; the constructor builds the alarm payload and tags the header with
 * TYPE_SOS_ALARM before the caller fills fields.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class SosAlarmMessage extends MessageHeader {

    @Expose
    public final SosAlarmMessageContent Data;

    public SosAlarmMessage() {
        Data = new SosAlarmMessageContent();
        Type = TYPE_SOS_ALARM;
    }

}
