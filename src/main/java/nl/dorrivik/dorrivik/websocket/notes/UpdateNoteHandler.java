/*
 * Sends note edits to the server and stores the note the server returns. sendUpdateNote stamps the
 * note's creator with the signed-in contact's name, read from Realm, before sending it with the
 * caller's response callback. handle parses each "UpdateNoteResult" reply and upserts its note in
 * one transaction.
 */
package nl.dorrivik.dorrivik.websocket.notes;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.Note;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.UpdateNoteMessage;
import nl.dorrivik.websocket2.messages.UpdateNoteResultMessage;
import nl.dorrivik.websocket2.codec.GsonProvider;

public class UpdateNoteHandler extends BaseResultHandler {

    private final String tag = UpdateNoteHandler.class.getSimpleName();

    public UpdateNoteHandler() {
        super("UpdateNoteResult");
    }

    public static void sendUpdateNote(Context c, Note n, ResponseCallback cb) {
        // The context's application must be a Dorrivik instance for this cast to succeed.
        AccountSettings accountSettings = ((Dorrivik) c.getApplicationContext()).getAccountSettings();

        UpdateNoteMessage m = new UpdateNoteMessage();
        // The message holds the caller's note object itself, so the creator stamp below also
        // changes the note passed in.
        m.Data = n;

        Realm r = Dorrivik.getRealm();
        // A Contact with the account's contactId must be stored; findFirst returns null otherwise,
        // and the next line dereferences it.
        Contact cc = r.where(Contact.class).equalTo("Id", accountSettings.contactId).findFirst();
        // The creator becomes the first and last name joined by one space.
        m.Data.setCreatedBy(String.format("%s %s", cc.getFirstName(), cc.getLastName()));
        // The Realm is closed once the name string is built and before the message is sent, so the
        // send reads no managed objects.
        r.close();

        Dorrivik.sendMessage(m, cb);
    }

    @Override
    public void handle(WebsocketService websocketService, String message) {
		Log.d(tag, "onMessage started");

		final UpdateNoteResultMessage updateNoteResultMessage = GsonProvider.gson().fromJson(message, UpdateNoteResultMessage.class);

        Realm r = Dorrivik.getRealm();

        try {
            r.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    // Upsert by primary key: the server's version replaces any stored note with
                    // the same key or is inserted if absent.
                    r.copyToRealmOrUpdate(updateNoteResultMessage.Data);
                }
            });
        } finally {
            r.close();
        }
    }
}
