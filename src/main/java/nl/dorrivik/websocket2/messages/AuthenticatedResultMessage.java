/*
 * Authentication reply read by AuthenticateResultHandler; its type string equals that handler's
 * message type.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class AuthenticatedResultMessage extends MessageHeader {

	public AuthenticatedResultMessage() {
		super();
		Type = "AuthenticateResult";
		Data = new AuthenticateResultContent();
	}

	@Expose
    public final AuthenticateResultContent Data;
}
