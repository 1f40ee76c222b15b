/*
 * Request message of type "AddHardware" whose Data object carries a hardware name and a hardware
 * definition string, both null until the caller fills them.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class AddHardwareMessage extends MessageHeader {

    @Expose
    public final Data Data = new Data();

    public AddHardwareMessage() {
        super();
        Type = "AddHardware";
    }

    public static class Data {
        @Expose
        public String Name;
        @Expose
        public String HardwareDefinition;
    }
}
