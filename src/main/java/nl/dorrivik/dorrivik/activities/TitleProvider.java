package nl.dorrivik.dorrivik.activities;

/**
 * Provides a title.
 */
public interface TitleProvider {

    /**
     * Returns the title to show for the implementing object.
     */
    String getTitle();
}
