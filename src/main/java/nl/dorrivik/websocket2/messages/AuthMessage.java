/*
 * Outgoing authentication request that uses the Authenticate type and starts with an empty content
 * for HMAC256 and RandomData.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class AuthMessage extends MessageHeader{
    public AuthMessage() {
        super();
        Type = AuthMessageContent.TYPE;
        Data = new AuthMessageContent();
    }

    @Expose public final AuthMessageContent Data;

}
