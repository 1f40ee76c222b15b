/*
 * Nested payload for a trigger deletion result: the outer object holds a Data that extends
 * UpdateconfigMessageContent, and that Data holds a SceneId whose only field is written under the
 * JSON key "Id". All levels are created eagerly and are final, so only the id itself needs
 * setting.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class DeleteTriggerResultMessageContent {

    @SerializedName("Data")
    @Expose
    public final Data mData = new Data();

    public static class Data extends UpdateconfigMessageContent {

        @SerializedName("Data")
        @Expose
        public final SceneId mData = new SceneId();

        public static class SceneId {

            @SerializedName("Id")
            @Expose
            public String mTriggerId;
        }
    }
}
