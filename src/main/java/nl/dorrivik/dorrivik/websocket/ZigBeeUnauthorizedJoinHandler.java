/*
 * handle decodes each "Event" message with Gson and drops it unless its HardwareId is
 * "DorrivikClient". It then looks only at the first property. When that property is named
 * "ZigBeeUnauthorizedDeviceJoined", it takes the property's value as the device id and sends back
 * to the same hardware a command whose "ZigBeeAuthorize" property holds that id.
 */
package nl.dorrivik.dorrivik.websocket;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.dorrivik.websocket2.messages.EventMessage;
import nl.dorrivik.websocket2.messages.HardwareProperty;

/**
 * Watches "Event" messages and authorises a ZigBee device that the "DorrivikClient" hardware
 * reports as having joined without authorisation.
 */
public final class ZigBeeUnauthorizedJoinHandler extends BaseResultHandler {
    private static final String TAG = EventStorageHandler.class.getSimpleName();

    public ZigBeeUnauthorizedJoinHandler() {
        super("Event");
    }

    @Override
    public final void handle(WebsocketService service, String msg) {
        EventMessage body = GsonProvider.gson().fromJson(msg, EventMessage.class);
        if (!body.Data.HardwareId.equals("DorrivikClient")) return;
        new EventBroadcastHandler();
        // Only index 0 is read; an empty property list makes get(0) throw
        // IndexOutOfBoundsException.
        HardwareProperty property = body.Data.Properties.get(0);
        if (property.Name.equals("ZigBeeUnauthorizedDeviceJoined")) {
            // The handler unregisters itself before sending, so one registration authorises at
            // most one joined device.
            Dorrivik.removeWebsocketListener(this);
            String deviceId = property.Value;
            CommandMessage command = new CommandMessage();
            command.TargetDeviceId = null;
            command.Data.HardwareId = "DorrivikClient";
            command.Data.addProperty("ZigBeeAuthorize", deviceId);
            Dorrivik.sendMessage(command);
        }
    }
}
