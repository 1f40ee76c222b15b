/*
 * Logon request envelope; the constructor builds the content object, whose RandomData the caller
 * fills, and sets TYPE_LOGON.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class LogonMessage extends MessageHeader {

    @Expose
    public final LogonMessageContent Data;

    public LogonMessage() {
        Data = new LogonMessageContent();
        Type = TYPE_LOGON;
    }
}
