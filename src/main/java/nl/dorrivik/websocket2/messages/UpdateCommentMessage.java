/*
 * Request envelope for a comment update: the nested CommentData names the note by NoteId and
 * carries the contact name and comment text.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

public class UpdateCommentMessage extends MessageHeader {

    @Expose
    public final CommentData Data;

    public UpdateCommentMessage() {
        Data = new CommentData();
        Type = TYPE_UPDATE_COMMENT;
    }

    /**
     * Does not implement IMessageContent, so only the envelope's Type identifies the message.
     */
    public static class CommentData {

        @Expose
        public String NoteId;

        @Expose
        public String ContactName;

        @Expose
        public String Comment;
    }

}
