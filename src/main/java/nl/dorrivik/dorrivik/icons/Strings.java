/*
 * Checks for null or empty text; capitalize upper-cases only the first character, e.g. "alarm"
 * becomes "Alarm", and returns null or empty input unchanged.
 */
package nl.dorrivik.dorrivik.icons;

public final class Strings {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder characterArray = new StringBuilder(text);
        char firstCharUppercase = Character.toUpperCase(characterArray.charAt(0));
        characterArray.setCharAt(0, firstCharUppercase);
        return characterArray.toString();
    }
}
