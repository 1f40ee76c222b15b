/*
 * Message whose Data is a JSON array of Position entries, starting empty; its Type is
 * "UpdatePosition", the same string UpdatePositionMessage uses.
 */
package nl.dorrivik.dorrivik.websocket.messages;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.data.models.Position;
import nl.dorrivik.websocket2.messages.MessageHeader;

public class GetPositionsResultMessage extends MessageHeader {

    @Expose
    public final List<Position> Data = new ArrayList<>();

    public GetPositionsResultMessage() {
        super();
        Type = "UpdatePosition";
    }
}
