/*
 * Payload of a single-appointment request, holding only the appointment Id.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class GetAppointmentMessageContent implements IMessageContent {

	public final static String TYPE = "GetAppointment";

	@Override
	public String getMessageType() {
		return TYPE;
	}

	@Expose
	public String Id;
}
