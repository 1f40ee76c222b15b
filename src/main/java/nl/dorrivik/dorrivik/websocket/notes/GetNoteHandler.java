/*
 * Requests a single note by Id and, when the "GetNoteResult" reply arrives, inserts or replaces
 * that note in the local Realm.
 */
package nl.dorrivik.dorrivik.websocket.notes;

import android.util.Log;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.GetNoteMessage;
import nl.dorrivik.websocket2.messages.GetNoteResultMessage;
import nl.dorrivik.websocket2.codec.GsonProvider;

public class GetNoteHandler extends BaseResultHandler {
	private static final String TAG = "b";

    public GetNoteHandler() {
        super("GetNoteResult");
    }

    public static void sendGetNote(String noteId) {
        GetNoteMessage m = new GetNoteMessage();
        m.Data.Id = noteId;

        Dorrivik.sendMessage(m);
    }

    @Override
    public void handle(WebsocketService wsService, String message) {
		Log.d(TAG, "onMessage started");

		final GetNoteResultMessage getResult = GsonProvider.gson().fromJson(message, GetNoteResultMessage.class);

		Realm realm = Dorrivik.getRealm();

		// The finally block closes the Realm whether the transaction commits or throws.
		try {
			realm.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm r) {
					// Upsert by primary key, so a repeated reply overwrites the stored note
					// instead of adding a second one.
					r.copyToRealmOrUpdate(getResult.Data);
				}
			});
		}finally {
			realm.close();
		}
	}
}
