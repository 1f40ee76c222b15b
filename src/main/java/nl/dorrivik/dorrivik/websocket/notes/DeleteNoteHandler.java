/*
 * Sends note-delete requests over the websocket and removes the note locally only when the
 * server's "DeleteNoteResult" reply arrives. The send side changes nothing in the local store. The
 * handler parses the reply and deletes inside one Realm transaction.
 */
package nl.dorrivik.dorrivik.websocket.notes;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Note;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.DeleteNoteMessage;
import nl.dorrivik.websocket2.messages.DeleteNoteResultMessage;
import nl.dorrivik.websocket2.codec.GsonProvider;

public final class DeleteNoteHandler extends BaseResultHandler {

    public DeleteNoteHandler() {
        super("DeleteNoteResult");
    }

    /**
     * Only queues the request; the local note stays until the result message is handled.
     */
    public static void sendDeleteNote(String noteId) {
        DeleteNoteMessage m = new DeleteNoteMessage();
        m.Data.Id = noteId;

        Dorrivik.sendMessage(m);
    }

    @Override
    public void handle(WebsocketService websocketService, String message) {
        Realm r = Dorrivik.getRealm();

        final DeleteNoteResultMessage deleteNoteResultMessage = GsonProvider.gson().fromJson(
                        message, DeleteNoteResultMessage.class);

        r.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm r) {
                // Deletes every stored Note with the returned Id, and does nothing when none
                // matches.
                r
                        .where(Note.class)
                        .equalTo("Id", deleteNoteResultMessage.Data.Id)
                        .findAll()
                        .deleteAllFromRealm();
            }
        });
        r.close();
    }
}
