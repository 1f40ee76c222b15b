/*
 * Parses a positions result and posts its entries on the default EventBus, wrapped in a new
 * PositionsResult. An event is posted for every reply, including one with no positions.
 */
package nl.dorrivik.dorrivik.websocket;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import nl.dorrivik.dorrivik.websocket.messages.GetPositionsResultMessage;
import nl.dorrivik.data.models.Position;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class PositionsResultHandler extends BaseResultHandler {
    public PositionsResultHandler() {
        super("GetPositionsResult");
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
        GetPositionsResultMessage positionsResult = GsonProvider.gson().fromJson(inputMessage, GetPositionsResultMessage.class);

        PositionsResult positions = new PositionsResult();
        // A null or empty Data list still posts an event, carrying an empty positions list.
        if (positionsResult.Data != null && positionsResult.Data.size() > 0) {
            positions.positions.addAll(positionsResult.Data);
        }

        EventBus.getDefault().post(positions);
    }

    /**
     * Event type whose list is final and starts empty, so subscribers never receive a null list.
     */
    public static final class PositionsResult {
        public final ArrayList<Position> positions = new ArrayList<>();
    }
}
