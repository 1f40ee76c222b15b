/*
 * Carries device positions both ways. sendUpdatePosition puts the given coordinates into an
 * UpdatePositionMessage and sends it through Dorrivik.sendMessage. handle decodes each
 * "UpdatePositionResult" message with Gson, copies its fields into a PositionUpdate and posts it
 * on the default EventBus, where subscribers pick it up.
 */
package nl.dorrivik.dorrivik.websocket;

import org.greenrobot.eventbus.EventBus;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.messages.UpdatePositionMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdatePositionResultMessage;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class UpdatePositionResultHandler extends BaseResultHandler
{
    public UpdatePositionResultHandler()
    {
        super("UpdatePositionResult");
    }

    @Override
    public final void handle(WebsocketService websocketService, String message)
    {
        UpdatePositionResultMessage body = GsonProvider.gson().fromJson(message, UpdatePositionResultMessage.class);
        PositionUpdate positionUpdate = new PositionUpdate();
        positionUpdate.deviceId = body.Data.DeviceId;
        positionUpdate.lat = body.Data.Lat;
        positionUpdate.lng = body.Data.Lng;
        positionUpdate.canCallGetPosition = body.Data.CanCallGetPosition;
        // Posted on the thread that called handle; EventBus then delivers it to each subscriber
        // according to that subscriber's thread mode.
        EventBus.getDefault().post(positionUpdate);
    }

    public static void sendUpdatePosition(Double lat, Double lng)
    {
        UpdatePositionMessage msg = new UpdatePositionMessage();
        msg.Data.Lat = lat;
        msg.Data.Lng = lng;
        Dorrivik.sendMessage(msg);
    }

    /**
     * Plain event object posted by handle. It holds values copied out of one message, not the
     * message itself.
     */
    public static final class PositionUpdate
    {
        public String deviceId;
        public double lat;
        public double lng;
        public boolean canCallGetPosition;
    }
}
