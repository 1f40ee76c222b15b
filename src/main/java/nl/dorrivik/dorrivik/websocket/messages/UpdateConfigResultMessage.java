/*
 * Result message of type "UpdateConfigResult" whose Data is an UpdateConfigResultResult holding a
 * result string and the config content.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class UpdateConfigResultMessage extends MessageHeader {

    @Expose
    public final UpdateConfigResultResult Data = new UpdateConfigResultResult();

    public UpdateConfigResultMessage() {
        super();
        Type = "UpdateConfigResult";
    }
}
