/*
 * Payload of an authentication reply; Authenticated defaults to false, so a missing key reads as a
 * failed authentication.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class AuthenticateResultContent implements IMessageContent {

	public final static String TYPE = "Authenticate";

	@Override
	public String getMessageType() {
		return TYPE;
	}

	public AuthenticateResultContent() {
		super();
	}

	@Expose
    public boolean Authenticated;

}
