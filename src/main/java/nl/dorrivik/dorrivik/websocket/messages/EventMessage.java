/*
 * Message of type "Event" wrapping an EventMessageContent; the constructor has no explicit super()
 * call, but Java inserts one anyway.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class EventMessage extends MessageHeader {

    @Expose
    public final EventMessageContent Data = new EventMessageContent();

    public EventMessage() {
        Type = "Event";
    }
}
