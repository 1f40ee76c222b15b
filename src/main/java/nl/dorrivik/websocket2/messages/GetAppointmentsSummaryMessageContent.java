/*
 * Filters for an appointment summary request; Limit starts at 20, and unset Id or dates are left
 * out as nulls.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class GetAppointmentsSummaryMessageContent implements IMessageContent {

	@Override
	public String getMessageType() {
		return "GetAppointmentsSummaries";
	}

	@Expose
	public String FromId;
	@Expose
	public Date FromDate;
	@Expose
	public Date UntilDate;
	@Expose
	public int Limit = 20;
}
