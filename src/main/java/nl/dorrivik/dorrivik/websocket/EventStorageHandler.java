/*
 * Stores incoming Event messages in Realm as per-property values attached to the matching Hardware
 * row. Each event is written in one transaction that either commits every property or cancels them
 * all. A value is inserted when its composite key is new, or overwritten only when the event is
 * not older than the stored timestamp. Any lifestyle report for the same hardware, device and
 * property is marked as having a value. sendEvent passes an event outward through the app's shared
 * send method instead of storing it.
 */
package nl.dorrivik.dorrivik.websocket;

import android.support.annotation.NonNull;
import android.util.Log;

import io.realm.Realm;

import java.util.Date;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.messages.EventMessage;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.LifestyleReport;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;

public class EventStorageHandler extends BaseResultHandler {

	private static final String TAG = "f";

	public EventStorageHandler() {
		super("Event");

	}
	public static void sendEvent(EventMessage eventMessage) {
		Dorrivik.sendMessage(eventMessage);
	}

	@Override
	public void handle(@NonNull WebsocketService service, @NonNull String json) {
		final EventMessage message = GsonProvider.gson().fromJson(json, EventMessage.class);
		storeEvent(message, message.Time);
	}

	/**
	 * The method is synchronized on this instance, so two events for the same handler never
	 * interleave their Realm transactions.
	 */
	private synchronized void storeEvent(EventMessage eventMessage, Date time) {
		Realm realm = Dorrivik.getRealm();
		try {
			Hardware hardware = realm
				.where(Hardware.class)
				.equalTo("CustomerId", eventMessage.CustomerId)
				.equalTo("Id", eventMessage.Data.HardwareId)
				.findFirst();

			// An event for hardware that is not stored under this customer is dropped without any
			// write.
			if (hardware == null) {
				return;
			}

			// A device that links this hardware must exist: otherwise device.getId() throws inside
			// the transaction, and the catch below cancels it, so nothing from the event is
			// stored.
			Device device = realm
				.where(Device.class)
				.equalTo("HardwareList.refId", hardware.getRefId())
				.findFirst();

			realm.beginTransaction();
			try {

				for(HardwarePropertyValue hardwarePropertyValue : eventMessage.Data.Properties) {
					// The key joins customer, device, hardware and property name with underscores,
					// so "c1", "d7", "h2" and "Temp" give "c1_d7_h2_Temp".
					String hardwarePropertyId = eventMessage.CustomerId + "_" + device.getId() + "_" + eventMessage.Data.HardwareId + "_" + hardwarePropertyValue.getName();
					HardwarePropertyValue optHardwarePropertyValue = realm
						.where(HardwarePropertyValue.class)
						.equalTo("refId", hardwarePropertyId)
						.findFirst();

					// A new key copies the incoming object into Realm with its key fields filled
					// in. The event time is not applied in this branch.
					if (optHardwarePropertyValue == null) {
							hardwarePropertyValue.setRefId(eventMessage.CustomerId + "_" + device.getId() + "_" + eventMessage.Data.HardwareId + "_" + hardwarePropertyValue.getName());
							hardwarePropertyValue.setCustomerId(eventMessage.CustomerId);
							hardwarePropertyValue.setDeviceId(device.getId());
							hardwarePropertyValue.setHardwareId(eventMessage.Data.HardwareId);
							optHardwarePropertyValue = realm.copyToRealm(hardwarePropertyValue);
							hardware.getValues().add(optHardwarePropertyValue);
					} else if(optHardwarePropertyValue.getLastUpdateDateTime() == null ||
						(optHardwarePropertyValue.getLastUpdateDateTime().getTime() <= time.getTime())) {
						// This branch runs when the stored time is null or not after the event
						// time. A stored 10:00 against an event at 09:59 is skipped, while an
						// equal time overwrites.
						optHardwarePropertyValue.setLastUpdateDateTime(time);
						optHardwarePropertyValue.setValue(hardwarePropertyValue.getValue());
						if (!hardware.getValues().contains(optHardwarePropertyValue)) {
							hardware.getValues().add(optHardwarePropertyValue);
						}
					}

					// The inner catch keeps a lifestyle report failure from cancelling the
					// property writes of the whole event.
					try {
						LifestyleReport lifestyleReport = realm.where(LifestyleReport.class).equalTo("mHardware.Id", optHardwarePropertyValue.getHardwareId())
							.equalTo("mDeviceId", optHardwarePropertyValue.getDeviceId())
							.equalTo("mPropertyId", optHardwarePropertyValue.getName())
							.findFirst();

						if (lifestyleReport != null) {
							lifestyleReport.setHasValue(true);
						}
					} catch (Exception e) {
						Log.e(TAG, "Failed to save lifestyle report", e);
					}

					// The invalidated flag is cleared for every property in the event, even when
					// the value was too old to overwrite.
					optHardwarePropertyValue.setInvalidated(false);
				}

				// A single commit follows the loop, so all properties of the event become visible
				// together.
				realm.commitTransaction();
			}
			catch (Exception e) {
				Log.e(TAG, "Failed to process event", e);
				realm.cancelTransaction();
			}
		}
		finally {
			realm.close();
		}
	}
}
