/*
 * Payload of the authentication request; TYPE is also used by AuthMessage as its header type.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class AuthMessageContent implements IMessageContent{

    public final static String TYPE = "Authenticate";

    @Override
    public String getMessageType() {
        return TYPE;
    }

    @Expose
    public String HMAC256;

    @Expose
    public String RandomData;

}
