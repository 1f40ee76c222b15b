/*
 * Maps exact lowercase unit names to degree symbols; other strings pass through unchanged, and
 * null makes the switch throw NullPointerException.
 */
package nl.dorrivik.dorrivik.icons;

public final class TemperatureUnits {
    public static String symbolFor(String temperatureUnit) {
        switch (temperatureUnit) {
            case "celcius":
                return "℃";
            case "fahrenheit":
                return "℉";
            default:
                return temperatureUnit;
        }
    }
}
