/*
 * Request of type "GetSosAlarms" carrying no Data, only the header.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetSosAlarms extends MessageHeader {

    public GetSosAlarms() {
        super();
        Type = "GetSosAlarms";
    }
}
