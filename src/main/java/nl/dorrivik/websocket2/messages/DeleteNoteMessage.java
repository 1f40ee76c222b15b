/*
 * Request to delete a note, sent with type DeleteNote; its nested content carries only the Id.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Delete an existing note
 */
@SuppressWarnings("unused")
public class DeleteNoteMessage extends MessageHeader{

	@Expose
	public final DeleteNoteContent Data;

	public DeleteNoteMessage(){
		super();
		Type = "DeleteNote";
		Data = new DeleteNoteContent();
	}

	public static class DeleteNoteContent {
		@Expose
		public String Id;
	}
}
