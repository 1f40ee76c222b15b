/*
 * Command payload naming a hardware unit and its name/value properties. Properties is final and
 * never null, so a command with no properties is written as an empty array.
 */
package nl.dorrivik.websocket2.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CommandMessageContent implements IMessageContent {

    public final static String TYPE = "Command";

    @Override
    public String getMessageType() {
        return TYPE;
    }

    @Expose
    public String HardwareId;

    @Expose
    public final List<HardwareProperty> Properties = new ArrayList<>();

    /**
     * Each call appends a property, and duplicate names are kept in call order.
     */
    public void addProperty(String name, String value){
        HardwareProperty property = new HardwareProperty();
        property.Name = name;
        property.Value = value;
        Properties.add(property);
    }
}
