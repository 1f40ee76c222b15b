/*
 * Shared base of the pairing result payloads, with the keys Command, Protocol, Result and
 * ResultText. Result and ResultText have getters but no setters, so they are filled only when Gson
 * deserializes a response, which sets the fields directly. It is abstract and package-private, so
 * only subclasses in this package use it.
 */
package nl.dorrivik.dorrivik.websocket.messages.pairing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

abstract class PairingResultData {

    @Expose
    @SerializedName("Command")
    private String mCommand;
    @Expose
    @SerializedName("Protocol")
    private String mProtocol;
    @Expose
    @SerializedName("Result")
    private String mResult;
    @Expose
    @SerializedName("ResultText")
    private String mResultText;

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

    /**
     * @return The Result
     */
    public String getResult() {
        return mResult;
    }

    /**
     * @return The ResultText
     */
    public String getResultText() {
        return mResultText;
    }

}
