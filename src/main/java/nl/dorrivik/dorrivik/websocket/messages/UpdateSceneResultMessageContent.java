/*
 * Gson model for the result of a scene update: a Result string next to a "Data" object that
 * carries the UpdateconfigMessageContent fields plus its own "Data" holding the Scene.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.Scene;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateSceneResultMessageContent {

    @Expose
    @SerializedName("Data")
    public final Content mData = new Content();
    public String Result;

    public static class Content extends UpdateconfigMessageContent {
        @Expose
        @SerializedName("Data")
        public final Scene mData = new Scene();
    }
}
