/*
 * Holds one string, fixed at construction and never reassigned.
 */
package nl.dorrivik.dorrivik.holder;

public final class TextHolder {

    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
