/*
 * Logon payload holding one string, RandomData; its reported type is MessageHeader.TYPE_LOGON,
 * matching the envelope that wraps it.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class LogonMessageContent implements IMessageContent {

    @Override
    public String getMessageType() {
        return MessageHeader.TYPE_LOGON;
    }

    @Expose
    public String RandomData;

}
