package nl.dorrivik.dorrivik.utils;

/**
 * Parses the string values that devices and definitions report.
 */
public final class FloatParser {

	private FloatParser() {
	}

	/** The value as a float, or the default where it is null or not a number. */
	public static float parseFloatOrDefault(String value, float defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
