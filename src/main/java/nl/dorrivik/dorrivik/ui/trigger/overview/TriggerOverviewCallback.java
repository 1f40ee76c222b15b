/*
 * Callback with a single hook for reporting that trigger data changed.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview;

public interface TriggerOverviewCallback {
    void onDataChanged();
}
