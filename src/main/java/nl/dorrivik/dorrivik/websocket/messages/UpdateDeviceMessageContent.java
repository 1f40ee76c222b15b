/*
 * Config update content carrying one Device under the JSON key "Data", beside the mAction and
 * mType fields it inherits.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.Device;
import nl.dorrivik.websocket2.messages.UpdateconfigMessageContent;

public class UpdateDeviceMessageContent extends UpdateconfigMessageContent {

    @SerializedName("Data")
    @Expose
    public Device mData;
}
