/*
 * Result envelope for an appointment update; Data is final and starts as an empty Appointment,
 * with the header typed as TYPE_UPDATE_APPOINTMENT_RESULT.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.data.models.Appointment;

public class UpdateAppointmentResultMessage extends MessageHeader {

    @Expose
    public final Appointment Data;

    public UpdateAppointmentResultMessage() {
        Data = new Appointment();
        Type = TYPE_UPDATE_APPOINTMENT_RESULT;
    }

}
