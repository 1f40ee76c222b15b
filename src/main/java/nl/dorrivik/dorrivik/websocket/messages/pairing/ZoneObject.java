package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Sonos zone in a ListDevices reply: its id (sent back in PairDevices' ZoneIds), its name and
 * whether the gateway has already paired it. The pairing screen flips the flag as the user selects.
 */
public class ZoneObject {

    @Expose
    @SerializedName("Id")
    private String mId;
    @Expose
    @SerializedName("Name")
    private String mName;
    @Expose
    @SerializedName("AlreadyPaired")
    private boolean mAlreadyPaired;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public boolean isAlreadyPaired() {
        return mAlreadyPaired;
    }

    public void setAlreadyPaired(boolean alreadyPaired) {
        this.mAlreadyPaired = alreadyPaired;
    }
}
