/*
 * Server error reply with header type Error and no fields of its own.
 */
package nl.dorrivik.websocket2.messages;

public class ErrorResultMessage extends MessageHeader {

    public ErrorResultMessage() {
        super();
        Type = "Error";
    }

}
