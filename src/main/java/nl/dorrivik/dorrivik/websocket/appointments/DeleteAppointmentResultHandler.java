/*
 * Deletes appointments by id, in both directions. sendDeleteAppointment asks the server to delete
 * the given id. handle, on each "DeleteAppointmentResult" message, removes from Realm every
 * Appointment whose Id equals the id in the reply.
 */
package nl.dorrivik.dorrivik.websocket.appointments;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Appointment;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.DeleteAppointmentMessage;
import nl.dorrivik.websocket2.messages.DeleteAppointmentResultMessage;

public final class DeleteAppointmentResultHandler extends BaseResultHandler
{
    public DeleteAppointmentResultHandler()
    {
        super("DeleteAppointmentResult");
    }

    public static void sendDeleteAppointment(final String appointmentId)
    {
        DeleteAppointmentMessage msg = new DeleteAppointmentMessage();
        msg.Data.Id = appointmentId;
        Dorrivik.sendMessage(msg);
    }

    @Override
    public final void handle(WebsocketService service, final String message)
    {
        // The Realm is opened before the try, so the finally closes exactly the instance that was
        // obtained. JSON decoding sits inside the try, so a parse error still closes it.
        Realm realm = Dorrivik.getRealm();
        try
        {
            final DeleteAppointmentResultMessage body = GsonProvider.gson().fromJson(message, DeleteAppointmentResultMessage.class);
            realm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm r)
                {
                    // Deletes every match of the query: zero matches leaves Realm unchanged, and
                    // several rows with that Id all go.
                    r.where(Appointment.class)
                            .equalTo("Id", body.Data.Id)
                            .findAll().deleteAllFromRealm();
                }
            });
        }
        finally
        {
            realm.close();
        }
    }
}
