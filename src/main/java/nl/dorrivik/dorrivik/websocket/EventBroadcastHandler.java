/*
 * Reads Event messages and, only for the hardware id "DorrivikClient", maps each property name to
 * a fixed local broadcast action string. ZigBee device changes carry the property value under the
 * "ZigBeeId" extra. Z-Wave include and exclude states map to started or stopped actions. Other
 * property names are ignored. Broadcasts go through LocalBroadcastManager on the service's
 * context, so only receivers registered in this app get them. A static helper sends the command
 * that turns Z-Wave excluding off.
 */
package nl.dorrivik.dorrivik.websocket;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.dorrivik.websocket2.messages.EventMessage;
import nl.dorrivik.websocket2.messages.HardwareProperty;

/**
 * Turns Event messages from the DorrivikClient hardware into local broadcasts, one per
 * recognised property.
 */
public final class EventBroadcastHandler extends BaseResultHandler {

	public static ZigBeeUnauthorizedJoinHandler instance;

	public EventBroadcastHandler() {
		super("Event");
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
		final EventMessage message = GsonProvider.gson().fromJson(json, EventMessage.class);

		// Events from any other hardware id end here without a broadcast.
		if (!message.Data.HardwareId.equals("DorrivikClient"))
			return;

		for (HardwareProperty property : message.Data.Properties) {
			// Names that match no case, including "ZWaveRemoveFailedNode", produce no broadcast,
			// and the loop moves on to the next property.
			switch (property.Name) {
				case "DeviceLeft":
					Intent intent = new Intent("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZIGBEE_DEVICE_LEFT");
					intent.putExtra("ZigBeeId", property.Value);
					LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
					break;
				case "NodeAdded":
					sendLocalBroadcast(service.context, "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_NODE_ADDED");
					break;
				case "ZWaveIncluding":
					// Any value other than exactly "ON" counts as stopped: for example "OFF", "on"
					// or an empty string all send the STOPPED action.
					if (property.Value.equals("ON")) {
						sendLocalBroadcast(service.context, "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_INCLUDING_STARTED");
					} else {
						sendLocalBroadcast(service.context, "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_INCLUDING_STOPPED");
					}
					break;
				case "ZWaveExcluding":
					if (property.Value.equals("ON")) {
						sendLocalBroadcast(service.context, "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_EXCLUDING_STARTED");
					} else {
						sendLocalBroadcast(service.context, "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_EXCLUDING_STOPPED");
					}
					break;
				case "ZigBeeSuccessDeviceAuthorized":
					Intent authorisedIntent = new Intent("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZIGBEE_DEVICE_AUTHORISED_SUCCESS");

					authorisedIntent.putExtra("ZigBeeId", property.Value);
					LocalBroadcastManager.getInstance(service.context).sendBroadcast(authorisedIntent);
					break;
				case "ZigBeeSuccessDeviceUnauthorized":
					Intent unauthorisedIntent = new Intent("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZIGBEE_DEVICE_UNAUTHORISED_SUCCESS");
					unauthorisedIntent.putExtra("ZigBeeId", property.Value);
					LocalBroadcastManager.getInstance(service.context).sendBroadcast(unauthorisedIntent);
					break;
				case "ZWaveRemoveFailedNode": {
					break;
				}
			}
		}
	}

	/**
	 * Builds a command for the "DorrivikClient" hardware with ZWaveExcluding set to "OFF", and
	 * leaves TargetDeviceId null before handing the message to the app's send method.
	 */
	public static void stopZWaveExcluding() {
		CommandMessage message = new CommandMessage();
		message.TargetDeviceId = null;
		message.Data.HardwareId = "DorrivikClient";
		message.Data.addProperty("ZWaveExcluding", "OFF");
		Dorrivik.sendMessage(message);
	}

	/**
	 * Sends a broadcast that carries only an action and no extras, for the cases where the
	 * property value is not needed.
	 */
	private static void sendLocalBroadcast(Context context, String name) {
		Intent zwaveNodeAdded = new Intent(name);
		LocalBroadcastManager.getInstance(context).sendBroadcast(zwaveNodeAdded);
	}
}
