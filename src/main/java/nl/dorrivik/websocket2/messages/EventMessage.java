/*
 * Event request whose header type comes from EventMessageContent.TYPE. addProperty forwards to the
 * content, recreating it first if Data has been set to null.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

/**
 * Trigger an event
 */
@SuppressWarnings("unused")
public class EventMessage extends MessageHeader{

    public EventMessage() {
        super();
        Type = EventMessageContent.TYPE;
        Data = new EventMessageContent();
    }

    @Expose
    public EventMessageContent Data;

    public void addProperty(String name, String value) {
        if(Data == null)Data = new EventMessageContent();
        Data.addProperty(name, value);
    }
}
