/*
 * Payload with a "Version" string preset to "2.0" and a final "Keys" list that starts empty;
 * callers add keys to that list rather than replacing it.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetDeviceTemplateContent {

    @SerializedName("Version")
    @Expose
    public String mVersion = "2.0";

    @SerializedName("Keys")
    @Expose
    public final List<String> mKey = new ArrayList<>();


}
