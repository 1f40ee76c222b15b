/*
 * Requests a dynamic value for one hardware property and broadcasts each GetDynamicValuesResult on
 * the default EventBus. The request also passes a ResponseCallback to the send method, so a result
 * can reach both the callback path and EventBus subscribers.
 */
package nl.dorrivik.dorrivik.websocket;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.messages.GetDynamicValuesMessage;
import nl.dorrivik.dorrivik.websocket.messages.GetDynamicValuesResultMessage;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class GetDynamicValuesResultHandler extends BaseResultHandler {

	public GetDynamicValuesResultHandler() {
		super("GetDynamicValuesResult");
	}

	public static void requestDynamicValue(String hardwareId, String property, ResponseCallback callback) {
		final GetDynamicValuesMessage dynamicValue = new GetDynamicValuesMessage();
		// A null TargetDeviceId is set explicitly, with the hardware id and property name as the
		// only request data.
		dynamicValue.TargetDeviceId = null;
		dynamicValue.Data.HardwareId = hardwareId;
		dynamicValue.Data.PropertyName = property;
		Dorrivik.sendMessage(dynamicValue, callback);
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
		final GetDynamicValuesResultMessage message = GsonProvider.gson().fromJson(json, GetDynamicValuesResultMessage.class);

		EventBus.getDefault().post(message);
	}
}
