/*
 * Callback that receives a single string result.
 */
package nl.dorrivik.dorrivik.activities.hardware;

public interface ResultListener {
    void onResult(String result);
}
