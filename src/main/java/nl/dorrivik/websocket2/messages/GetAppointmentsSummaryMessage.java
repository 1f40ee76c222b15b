/*
 * Request for appointment summaries; its type string matches
 * GetAppointmentsSummaryMessageContent.getMessageType().
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Retrieve a list of appointment summaries
 */
@SuppressWarnings("unused")
public class GetAppointmentsSummaryMessage extends MessageHeader{

	public GetAppointmentsSummaryMessage(){
		super();
		Type = "GetAppointmentsSummaries";
		Data = new GetAppointmentsSummaryMessageContent();
	}

	@Expose
	public final GetAppointmentsSummaryMessageContent Data;
}
