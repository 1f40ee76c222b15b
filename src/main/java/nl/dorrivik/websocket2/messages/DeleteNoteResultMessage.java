/*
 * Reply to a note delete, typed DeleteNoteResult, whose nested content holds the Id string from
 * the server.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Returns the result of the delete note request
 */
@SuppressWarnings("unused")
public class DeleteNoteResultMessage extends MessageHeader{

	@Expose
	public final DeleteNoteContent Data;

	public DeleteNoteResultMessage(){
		super();
		Type = "DeleteNoteResult";
		Data = new DeleteNoteContent();
	}

	public static class DeleteNoteContent {
		@SuppressWarnings("unused")
		public String Id;
	}
}
