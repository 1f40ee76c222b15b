/*
 * Result envelope for a comment update; Data is a final Comment created empty, and the header is
 * typed as TYPE_UPDATE_COMMENT_RESULT.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.data.models.Comment;

public class UpdateCommentResultMessage extends MessageHeader {

    @Expose
    public final Comment Data;

    public UpdateCommentResultMessage() {
        Data = new Comment();
        Type = TYPE_UPDATE_COMMENT_RESULT;
    }

}
