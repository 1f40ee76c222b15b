/*
 * Receives the raw JSON of the reply whose RequestNumber matched a sendWithCallback request.
 */
package nl.dorrivik.websocket2;

public interface ResponseCallback {
    void onResponse(String response);
}
