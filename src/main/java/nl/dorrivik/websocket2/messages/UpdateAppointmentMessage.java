/*
 * Request to update an appointment; Data starts as an empty Appointment and, since it is not
 * final, the caller can replace it.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.data.models.Appointment;

public class UpdateAppointmentMessage extends MessageHeader {

    @Expose
    public Appointment Data;

    public UpdateAppointmentMessage() {
        Data = new Appointment();
        Type = TYPE_UPDATE_APPOINTMENT;
    }

}
