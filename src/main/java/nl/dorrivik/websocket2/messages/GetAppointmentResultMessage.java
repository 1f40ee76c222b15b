/*
 * Reply to a single-appointment request, typed GetAppointmentResult, with the Appointment model
 * created up front as Data.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.data.models.Appointment;

/**
 * Returned object for get appointment request
 */
@SuppressWarnings("unused")
public class GetAppointmentResultMessage extends MessageHeader{

	public GetAppointmentResultMessage(){
		super();
		Type = "GetAppointmentResult";
		Data = new Appointment();
	}

	@Expose
	public final Appointment Data;
}
