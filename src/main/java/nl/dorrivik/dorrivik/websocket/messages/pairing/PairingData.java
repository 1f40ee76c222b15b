/*
 * Shared base of the pairing request payloads, holding the Command and Protocol strings that Gson
 * writes under those names. It is package-private and abstract, so only its subclasses in this
 * package, such as the list and pair payloads, are created.
 */
package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

abstract class PairingData {

    @Expose
    @SerializedName("Command")
    private String mCommand;
    @Expose
    @SerializedName("Protocol")
    private String mProtocol;

    /**
     * @return The Command
     */
    public String getCommand() {
        return mCommand;
    }

    /**
     * @param Command The Command
     */
    public void setCommand(String Command) {
        this.mCommand = Command;
    }

    /**
     * @return The Protocol
     */
    public String getProtocol() {
        return mProtocol;
    }

    /**
     * @param Protocol The Protocol
     */
    public void setProtocol(String Protocol) {
        this.mProtocol = Protocol;
    }
}
