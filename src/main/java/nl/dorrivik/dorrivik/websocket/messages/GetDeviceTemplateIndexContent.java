/*
 * Payload with a "Version" preset to "2.0" and an optional timestamp string, serialised under its
 * own field name.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDeviceTemplateIndexContent {
    @SerializedName("Version")
    @Expose
    public String mVersion = "2.0";

    @Expose
    public String TemplatesModifiedSinceUtcDateTime;
}
