/*
 * Reply with appointment summaries, typed GetAppointmentsSummariesResult; Data starts as an empty
 * list rather than null.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.Appointment;

/**
 * Returned object for get appointments summaries request
 */
@SuppressWarnings("unused")
public class GetAppointmentsSummaryResultMessage extends MessageHeader{

	public GetAppointmentsSummaryResultMessage(){
		super();
		Type = "GetAppointmentsSummariesResult";
		Data = new ArrayList<>();
	}

	@Expose
	public final List<Appointment> Data;
}
