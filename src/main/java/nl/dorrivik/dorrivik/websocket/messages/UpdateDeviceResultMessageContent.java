/*
 * Same shape as the custom alarm result: an outer object with a Result string and a "Data"
 * Content, whose own "Data" is a Device created eagerly and held in a final field. Result carries
 * no @Expose.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.Device;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateDeviceResultMessageContent {

    @SerializedName("Data")
    @Expose
    public final Content mData = new Content();
    public String Result;

    public static class Content extends UpdateconfigMessageContent {

        @SerializedName("Data")
        @Expose
        public final Device mData = new Device();
    }
}
