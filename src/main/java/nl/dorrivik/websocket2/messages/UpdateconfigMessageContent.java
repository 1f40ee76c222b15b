/*
 * Payload for a config update: a type and an action, both strings, reporting TYPE_UPDATE_CONFIG as
 * its message type.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateconfigMessageContent implements IMessageContent {
    @Override
    public String getMessageType() {
        return MessageHeader.TYPE_UPDATE_CONFIG;
    }

    /**
     * SerializedName maps the m-prefixed fields to the JSON keys Type and Action.
     */
    @Expose
    @SerializedName("Type")
    public String mType;
    @Expose
    @SerializedName("Action")
    public String mAction;
}
