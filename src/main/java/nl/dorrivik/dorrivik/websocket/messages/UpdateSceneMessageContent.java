/*
 * Config update content holding one Scene under the JSON key "Data", next to the inherited mAction
 * and mType fields.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.Scene;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateSceneMessageContent extends UpdateconfigMessageContent {

    @SerializedName("Data")
    @Expose
    public Scene mData;

}
