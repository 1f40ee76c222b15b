/*
 * Declares a single onDone callback that takes no arguments.
 */
package nl.dorrivik.dorrivik.ui.trigger.general;

public interface TriggerCallback {

    void onDone();
}
