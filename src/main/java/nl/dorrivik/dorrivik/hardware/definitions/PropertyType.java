/*
 * Holds string constants: five property names for smoke, CO, flood, open/close and motion, plus
 * the KeySentimentPressed parameter key.
 */
package nl.dorrivik.dorrivik.hardware.definitions;

public class PropertyType {

    public static final String PROPERTY_NAME_SMOKE      = "Smoke";
    public static final String PROPERTY_NAME_CO         = "CO";
    public static final String PROPERTY_NAME_FLOOD      = "Flood";
    public static final String PROPERTY_NAME_OPEN_CLOSE = "OpenClose";
    public static final String PROPERTY_NAME_MOTION     = "Motion";

    public static final String PARAM_KEY_SENTIMENT_PRESSED = "KeySentimentPressed";

}
