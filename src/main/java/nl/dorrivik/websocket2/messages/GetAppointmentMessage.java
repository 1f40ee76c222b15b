/*
 * Request for one appointment; its header type comes from GetAppointmentMessageContent.TYPE and
 * Data carries the Id.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Retrieve a single appointment
 */
@SuppressWarnings("unused")
public class GetAppointmentMessage extends MessageHeader{

	@Expose
	public final GetAppointmentMessageContent Data;

	public GetAppointmentMessage(){
		super();
		Type = GetAppointmentMessageContent.TYPE;
		Data = new GetAppointmentMessageContent();
	}
}
