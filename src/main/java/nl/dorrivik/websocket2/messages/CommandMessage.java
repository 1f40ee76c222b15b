/*
 * Command request whose header type comes from CommandMessageContent.TYPE. addProperty forwards to
 * the content, creating the content first if Data has been set to null.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Message to transmit a command to a hardware unit
 */
@SuppressWarnings("unused")
public class CommandMessage extends MessageHeader{

    public CommandMessage() {
        super();
        Type = CommandMessageContent.TYPE;
        Data = new CommandMessageContent();
    }

    @Expose
    public CommandMessageContent Data;

    public void addProperty(String name, String value) {
        if(Data == null)Data = new CommandMessageContent();
        Data.addProperty(name, value);
    }
}
