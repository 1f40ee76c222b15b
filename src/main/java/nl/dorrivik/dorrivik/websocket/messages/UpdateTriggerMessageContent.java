/*
 * Payload of a trigger update: the inherited UpdateconfigMessageContent fields plus the Trigger,
 * serialized under the key "Data".
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateTriggerMessageContent extends UpdateconfigMessageContent {
    @Expose
    @SerializedName("Data")
    public Trigger mData;
}
