/*
 * Reply to an appointment delete, typed DeleteAppointmentResult, whose nested content holds a
 * single Id string.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class DeleteAppointmentResultMessage extends MessageHeader{

	@Expose
	public final DeleteTriggerContent Data;

	public DeleteAppointmentResultMessage(){
		super();
		Type = "DeleteAppointmentResult";
		Data = new DeleteTriggerContent();
	}

	public static class DeleteTriggerContent {
		@SuppressWarnings("unused")
		public String Id;
	}
}
