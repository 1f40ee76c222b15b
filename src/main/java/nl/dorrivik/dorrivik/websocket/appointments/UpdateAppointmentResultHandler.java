/*
 * Saves an appointment in both directions. sendUpdateAppointmentWithHandler stamps CreatedBy with
 * the first and last name of the signed-in contact looked up in Realm, then sends the appointment
 * with an optional callback. handle stores the Data of each "UpdateAppointmentResult" reply in
 * Realm, inserting it or overwriting the stored object with the same primary key.
 */
package nl.dorrivik.dorrivik.websocket.appointments;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Appointment;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.UpdateAppointmentMessage;
import nl.dorrivik.websocket2.messages.UpdateAppointmentResultMessage;

public class UpdateAppointmentResultHandler extends BaseResultHandler
{
    private static final String TAG = "d";
    public UpdateAppointmentResultHandler()
    {
        super("UpdateAppointmentResult");
    }

    /**
     * Same send with a null callback, so the reply is handled only by handle.
     */
    public static void sendUpdateAppointment(Context context, Appointment appointment)
    {
        sendUpdateAppointmentWithHandler(context, appointment, null);
    }

    public static void sendUpdateAppointmentWithHandler(Context context, Appointment appointment, ResponseCallback callback)
    {
        // The application context must be Dorrivik, or this cast throws ClassCastException.
        AccountSettings state = ((Dorrivik)context.getApplicationContext()).getAccountSettings();
        UpdateAppointmentMessage msg = new UpdateAppointmentMessage();
        // The caller's appointment object itself becomes the payload, so the setCreatedBy call
        // below also changes the caller's object.
        msg.Data = appointment;
        Realm realm = Dorrivik.getRealm();
        try
        {
            // findFirst returns null when no contact has the stored contactId; the name calls
            // below then throw NullPointerException, and finally still closes the Realm.
            Contact contact = realm.where(Contact.class)
                    .equalTo("Id", state.contactId)
                    .findFirst();
            // Example: first name "X" and last name "Y" give "X Y". A null name part is printed as
            // the text "null".
            msg.Data.setCreatedBy(String.format("%s %s", contact.getFirstName(), contact.getLastName()));
            // Sent while the Realm is still open. The message carries only the string built from
            // the contact, so closing the Realm afterwards does not affect it.
            Dorrivik.sendMessage(msg, callback);
        }
        finally
        {
            realm.close();
        }
    }

    @Override
    public final void handle(WebsocketService websocketService, final String message)
    {
        Log.d(TAG, "onMessage started");
        final UpdateAppointmentResultMessage body = GsonProvider.gson().fromJson(message, UpdateAppointmentResultMessage.class);
        // Same store-by-primary-key step as GetAppointmentResultHandler. The reply is decoded
        // before the Realm is opened, so a parse failure leaves no Realm to close.
        Realm realm = Dorrivik.getRealm();
        try
        {
            realm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm r)
                {
                    r.copyToRealmOrUpdate(body.Data);
                }
            });
        }
        finally
        {
            realm.close();
        }
    }
}
