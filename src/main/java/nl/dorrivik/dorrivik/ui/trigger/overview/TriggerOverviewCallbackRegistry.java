/*
 * Lets a caller register a TriggerOverviewCallback through setCallback.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview;

public interface TriggerOverviewCallbackRegistry {
    void setCallback(TriggerOverviewCallback callback);
}
