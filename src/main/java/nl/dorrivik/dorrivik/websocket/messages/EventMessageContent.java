/*
 * Event payload naming a hardware id and an event id, plus a list of name/value properties.
 * addProperty builds one HardwarePropertyValue per call and appends it, so two calls with the same
 * name give two entries rather than replacing the first.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.websocket2.messages.IMessageContent;

public class EventMessageContent implements IMessageContent {

    @Expose
    public String HardwareId;
    @Expose
    public String EventId;

    @Expose
    public List<HardwarePropertyValue> Properties = new ArrayList<>();

    public EventMessageContent() {

    }

    public void addProperty(String name, String value) {
        HardwarePropertyValue property = new HardwarePropertyValue();
        property.setName(name);
        property.setValue(value);
        Properties.add(property);
    }

    @Override
    public String getMessageType() {
        // Returns "Event", the same string EventMessage writes into its header Type.
        return "Event";
    }
}
