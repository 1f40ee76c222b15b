/*
 * Request of type "GetPositions" with no Data field, so only the header fields are serialised.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetPositionsMessage extends MessageHeader {

    public GetPositionsMessage() {
        super();
        this.Type = "GetPositions";
    }

}
