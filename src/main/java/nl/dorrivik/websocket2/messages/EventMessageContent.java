/*
 * Event payload with an event Id, a hardware Id and optional properties. Properties starts null
 * and the shown Gson setup does not write nulls, so an event without properties has no Properties
 * key.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class EventMessageContent implements IMessageContent {

    public final static String TYPE = "Event";

    @Override
    public String getMessageType() {
        return TYPE;
    }

    @Expose
    public String EventId;

    @Expose
    public String HardwareId;

    @Expose
    public List<HardwareProperty> Properties = null;

    /**
     * The list is created on the first call; later calls append, keeping duplicates in call order.
     */
    public void addProperty(String name, String value){
        if(Properties == null) Properties = new ArrayList<>();
        HardwareProperty property = new HardwareProperty();
        property.Name = name;
        property.Value = value;
        Properties.add(property);
    }
}
