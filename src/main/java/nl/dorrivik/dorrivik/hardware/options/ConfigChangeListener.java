package nl.dorrivik.dorrivik.hardware.options;

/**
 * Notified while the user drags an option's control, so the host can hold back outside updates
 * until the drag ends.
 */
public interface ConfigChangeListener {
    void onStartTracking();
    void onStopTracking();
}
