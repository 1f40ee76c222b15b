/*
 * Converts a ZWaveRemoveFailedNodeResult into a REMOVE_RESULT value and sends it as the
 * "remove_result" extra of a local broadcast with a fixed action.
 */
package nl.dorrivik.dorrivik.websocket;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

import nl.dorrivik.dorrivik.websocket.messages.ZWaveNodeRemoveFailedNodeResult;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public final class ZWaveRemoveFailedNodeResultHandler extends BaseResultHandler {

	@Keep
	public enum REMOVE_RESULT {
		FULLYREMOVED,
		REMOVALFROMCHIPFAILED,
		STILLALIVE,
		NOTFOUND
	}

	public ZWaveRemoveFailedNodeResultHandler() {
		super("ZWaveRemoveFailedNodeResult");
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
		final ZWaveNodeRemoveFailedNodeResult message = GsonProvider.gson().fromJson(json, ZWaveNodeRemoveFailedNodeResult.class);
		// valueOf needs an exact constant name, such as "FULLYREMOVED". Any other string throws
		// IllegalArgumentException before a broadcast is sent.
		REMOVE_RESULT result = REMOVE_RESULT.valueOf(message.Data.Result);

		Intent intent = new Intent("nl.dorrivik.dorrivik.websocket.zwave.ZWAVE_REMOVE_NODE_RESULT");
		// Enums are Serializable, so receivers read this extra back with getSerializableExtra and
		// cast it to REMOVE_RESULT.
		intent.putExtra("remove_result", result);

		LocalBroadcastManager.getInstance(service.context).sendBroadcast(intent);
	}
}
