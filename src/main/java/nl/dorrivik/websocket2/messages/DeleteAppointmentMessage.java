/*
 * Request to delete an appointment, sent with type DeleteAppointment; its nested content carries
 * only the Id.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Delete an appointment
 */
@SuppressWarnings("unused")
public class DeleteAppointmentMessage extends MessageHeader{

	@Expose
	public final DeleteTriggerContent Data;

	public DeleteAppointmentMessage(){
		super();
		Type = "DeleteAppointment";
		Data = new DeleteTriggerContent();
	}

	public static class DeleteTriggerContent {
		@Expose
		public String Id;
	}
}
