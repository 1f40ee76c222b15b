package nl.dorrivik.dorrivik.hardware.options;

/**
 * Notified when an option's configuration is changed or removed.
 */
public interface ConfigChangeListener {
    void onConfigChanged();
    void onConfigCleared();
}
