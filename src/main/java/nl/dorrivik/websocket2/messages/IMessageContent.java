/*
 * Contract for payload classes: each implementation reports the message type string it belongs to.
 */
package nl.dorrivik.websocket2.messages;

public interface IMessageContent {
    String getMessageType();
}
