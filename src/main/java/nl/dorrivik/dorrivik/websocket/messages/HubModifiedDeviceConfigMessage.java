/*
 * Message of type "HubModifiedDeviceConfigMessage" describing changes to one device's
 * configuration: a DeviceId plus three string lists named Added, Modified and Removed. The fields
 * are private behind getters and setters, and each is written under its capitalised JSON key. The
 * lists start empty, and the getters return the live list, so items added through a getter land
 * directly in the message.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class HubModifiedDeviceConfigMessage extends MessageHeader {

    @Expose
    public final DeviceData Data = new DeviceData();

    public HubModifiedDeviceConfigMessage() {
        super();
        Type = "HubModifiedDeviceConfigMessage";
    }

    public static class DeviceData {

        @Expose
        @SerializedName("Added")
        private List<String> mAdded = new ArrayList<>();
        /**
         * Stays null until setDeviceId is called or a parsed message fills it.
         */
        @Expose
        @SerializedName("DeviceId")
        private String mDeviceId;
        @Expose
        @SerializedName("Modified")
        private List<String> mModified = new ArrayList<>();
        @Expose
        @SerializedName("Removed")
        private List<String> mRemoved = new ArrayList<>();

        public List<String> getAdded() {
            return mAdded;
        }

        /**
         * Replaces the list reference rather than copying it; passing null makes getAdded return
         * null afterwards, and the same holds for the Modified and Removed setters.
         */
        public void setAdded(List<String> mAdded) {
            this.mAdded = mAdded;
        }

        public List<String> getModified() {
            return mModified;
        }

        public void setModified(List<String> mModified) {
            this.mModified = mModified;
        }

        public List<String> getRemoved() {
            return mRemoved;
        }

        public void setRemoved(List<String> mRemoved) {
            this.mRemoved = mRemoved;
        }

        public String getDeviceId() {
            return mDeviceId;
        }

        public void setDeviceId(String mDeviceId) {
            this.mDeviceId = mDeviceId;
        }
    }
}
