/*
 * Configuration request that carries only the GetConfig header type.
 */
package nl.dorrivik.websocket2.messages;

public class GetConfigMessage extends MessageHeader{

    public GetConfigMessage() {
        super();
        Type = "GetConfig";
    }
}
