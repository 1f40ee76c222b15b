/*
 * Applies "UpdateCommentResult" replies by appending the returned comment to the stored note whose
 * Id matches the comment's note id. Replies for notes that are not stored are dropped without
 * error.
 */
package nl.dorrivik.dorrivik.websocket.notes;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.data.models.Note;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.UpdateCommentResultMessage;
import nl.dorrivik.websocket2.codec.GsonProvider;

public final class UpdateCommentHandler extends BaseResultHandler {
	public UpdateCommentHandler() {
		super("UpdateCommentResult");
	}

	@Override
	public void handle(final WebsocketService websocketService, final String message) {
		Realm r = Dorrivik.getRealm();

		try {
			final UpdateCommentResultMessage m = GsonProvider.gson()
					.fromJson(message, UpdateCommentResultMessage.class);

			// The lookup and the append share one transaction, and the finally block closes the
			// Realm even if parsing or the write throws.
			r.executeTransaction(new Realm.Transaction() {
				@Override
				public void execute(Realm r) {
					Note nn = r.where(Note.class)
							.equalTo("Id", m.Data.getNoteId())
							.findFirst();

					if (nn != null) {
						nn.getComments().add(m.Data);
					}
				}
			});
		} finally {
			r.close();
		}
	}
}
