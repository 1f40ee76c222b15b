/*
 * Payload of the SOS alarm result: a final list of SosAlarm entries that starts empty, with a
 * reported type matching the envelope's TYPE_SOS_ALARM_RESULT.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.SosAlarm;

public class SosAlarmResultContent implements IMessageContent {

    @Override
    public String getMessageType() {
        return MessageHeader.TYPE_SOS_ALARM_RESULT;
    }

    @Expose
    public final List<SosAlarm> Alarms;

    public SosAlarmResultContent() {
        Alarms = new ArrayList<>();
    }
}
