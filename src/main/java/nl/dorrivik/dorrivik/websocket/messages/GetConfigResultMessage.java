/*
 * Result message of type "GetConfigResult" that carries a Config as its Data.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import nl.dorrivik.data.models.Config;
import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetConfigResultMessage extends MessageHeader {

    @Expose
    @SerializedName("Data")
    public final Config Data;

    /**
     * The no-argument form starts from a new, empty Config, so Data is never null when built this
     * way.
     */
    public GetConfigResultMessage() {
        super();
        Type = "GetConfigResult";
        Data = new Config();
    }

    /**
     * Keeps the given Config reference as is; a null argument leaves Data null, and because the
     * field is final it cannot be replaced afterwards.
     */
    public GetConfigResultMessage(Config config) {
        super();
        Type = "GetConfigResult";
        this.Data = config;
    }
}
