/*
 * Converts a JSON array of property objects into a LinkedHashMap keyed by property name, keeping
 * the array's order. Each element is first parsed as a plain Property through the caller's
 * deserialization context, which from the Gson built in HardwareDefinitionDeserializer means
 * PropertyInstanceCreator supplies the Context. The element's "type" string then selects a
 * specialised subclass, built with this class's Context, that takes over the parsed data through
 * fromProperty. Elements that fail the generic parse are logged and left out rather than aborting
 * the whole map.
 */
package nl.dorrivik.dorrivik.websocket.deserializers;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.ActorProperty;
import nl.dorrivik.dorrivik.hardware.options.ButtonProperty;
import nl.dorrivik.dorrivik.hardware.options.CircularSeekBarProperty;
import nl.dorrivik.dorrivik.hardware.options.ColorWheelProperty;
import nl.dorrivik.dorrivik.hardware.options.ElectricityMeterProperty;
import nl.dorrivik.dorrivik.hardware.options.GpsLocationProperty;
import nl.dorrivik.dorrivik.hardware.options.NotificationProperty;
import nl.dorrivik.dorrivik.hardware.options.PowerMeterProperty;
import nl.dorrivik.dorrivik.hardware.options.RingAppProperty;
import nl.dorrivik.dorrivik.hardware.options.ScenePickerProperty;
import nl.dorrivik.dorrivik.hardware.options.SegmentedOptionProperty;
import nl.dorrivik.dorrivik.hardware.options.SonosPlaylistProperty;
import nl.dorrivik.dorrivik.hardware.options.SliderProperty;
import nl.dorrivik.dorrivik.hardware.options.SpinnerOptionProperty;
import nl.dorrivik.dorrivik.hardware.options.SpinnerProperty;
import nl.dorrivik.dorrivik.hardware.options.SwitchProperty;
import nl.dorrivik.dorrivik.hardware.options.TimeProperty;
import nl.dorrivik.dorrivik.hardware.options.TimerProperty;
import nl.dorrivik.dorrivik.hardware.options.ToggleOption;
import nl.dorrivik.dorrivik.hardware.options.VideoProperty;

public class PropertyMapDeserializer implements JsonDeserializer {

    private static final String TAG = "f";

    private final Context context;

    /**
     * This Context is handed to each specialised Property subclass built in parseProperties.
     */
    public PropertyMapDeserializer(Context context){
        this.context = context;
    }

    /**
     * Ignores typeOfT, so the result is a LinkedHashMap<String, Property>, matching the type this
     * adapter is registered under.
     */
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseProperties(json, context);
    }

    private LinkedHashMap<String, Property> parseProperties(JsonElement json, JsonDeserializationContext context) throws JsonParseException {

        // A LinkedHashMap keeps insertion order, so properties come out in the same order as in
        // the JSON array.
        LinkedHashMap<String, Property> hashMap = new LinkedHashMap<>();
        Property property;
        // Input that is not an array makes getAsJsonArray throw, and the exception propagates to
        // the caller.
        JsonArray propertyArray = json.getAsJsonArray();

        for (JsonElement jsonElement : propertyArray) {
            // The type is read outside the try blocks, so an element that is not an object or
            // lacks "type" throws and ends the whole parse instead of being skipped.
            String type = jsonElement.getAsJsonObject().get("type").getAsString();

            // lets parse the Property as generic as possible
            try {
                // A failure in the generic parse is caught here; the element is logged by its type
                // string and skipped with continue.
                property = (Property) context.deserialize(jsonElement, Property.class);
            } catch (Exception e) {
                Log.e(TAG, "failed to parse property " + type);
                continue;
            }

            // Each branch compares the element's type string with an enum constant's toString, and
            // the first match wins. TEMPERATURE and THERMOSTAT both map to
            // CircularSeekBarProperty, and a type matching no constant keeps the plain Property
            // from the generic parse. For example, an element whose type equals SWITCH's string
            // ends up as a SwitchProperty carrying the fields parsed above.
            if (Property.PROPERTY_TYPE.SLIDER.toString().equals(type)) {
                property = new SliderProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.SWITCH.toString().equals(type)) {
                property = new SwitchProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.COLORWHEEL.toString().equals(type)) {
                property = new ColorWheelProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.SPINNER.toString().equals(type)) {
                property = new SpinnerProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.TEMPERATURE.toString().equals(type)) {
                property = new CircularSeekBarProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.TIMEPICKER.toString().equals(type)) {
                property = new TimeProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.SCENEPICKER.toString().equals(type)) {
                property = new ScenePickerProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.TIMER.toString().equals(type)) {
                property = new TimerProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.SINGLESWITCH.toString().equals(type)) {
                property = new ToggleOption((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.POWER.toString().equals(type)) {
                property = new PowerMeterProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.ELECTRICMETER.toString().equals(type)) {
                property = new ElectricityMeterProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.VIDEOPLAYER.toString().equals(type)) {
                property = new VideoProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.SELECT.toString().equals(type)) {
                property = new SpinnerOptionProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.THERMOSTAT.toString().equals(type)) {
                property = new CircularSeekBarProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.NOTIFICATION.toString().equals(type)) {
                property = new NotificationProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.TEXT.toString().equals(type)) {
                property = new ActorProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.SEGMENTED.toString().equals(type)) {
                property = new SegmentedOptionProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.DYNAMICLIST.toString().equals(type)) {
                property = new SonosPlaylistProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.GPS.toString().equals(type)) {
                property = new GpsLocationProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.RINGSWITCH.toString().equals(type)) {
                property = new RingAppProperty((this.context)).fromProperty(property);
            } else if (Property.PROPERTY_TYPE.BUTTON.toString().equals(type)) {
                property = new ButtonProperty((this.context)).fromProperty(property);
            }

            // Entries are keyed by getName(): a later property with the same name replaces the
            // earlier value but keeps the first one's position in the map. Any exception thrown
            // while reading the name or storing the entry is logged, and that element is dropped.
            try {
                hashMap.put(property.getName(), property);
            } catch (Exception e) {
                Log.e(TAG, "Failed to deserialize hardware property ", e);
            }
        }

        return hashMap;
    }

}
