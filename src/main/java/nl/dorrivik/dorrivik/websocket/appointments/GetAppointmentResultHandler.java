/*
 * Fetches one appointment. sendGetAppointment puts the given id into a GetAppointmentMessage and
 * sends it with an optional callback. handle stores the Data of each "GetAppointmentResult" reply
 * in Realm, inserting it or overwriting the stored object with the same primary key.
 */
package nl.dorrivik.dorrivik.websocket.appointments;

import android.util.Log;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetAppointmentMessage;
import nl.dorrivik.websocket2.messages.GetAppointmentResultMessage;

public class GetAppointmentResultHandler extends BaseResultHandler
{
    private static final String TAG = "b";
    public GetAppointmentResultHandler()
    {
        super("GetAppointmentResult");
    }

    public static void sendGetAppointment(String contactId, ResponseCallback callback)
    {
        GetAppointmentMessage message = new GetAppointmentMessage();
        message.Data.Id = contactId;
        Dorrivik.sendMessage(message, callback);
    }

    @Override
    public final void handle(WebsocketService service, final String message)
    {
        Log.d(TAG, "onMessage started");
        // Decoded before the Realm is opened, so a malformed message throws here and no Realm
        // instance needs closing.
        final GetAppointmentResultMessage body = GsonProvider.gson().fromJson(message, GetAppointmentResultMessage.class);
        Realm realm = Dorrivik.getRealm();
        try
        {
            realm.executeTransaction(new Realm.Transaction()
            {
                @Override
                public void execute(Realm r)
                {
                    // executeTransaction commits when this returns and cancels the transaction if
                    // it throws.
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
