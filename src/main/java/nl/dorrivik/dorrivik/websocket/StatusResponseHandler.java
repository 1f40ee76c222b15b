/*
 * Turns a StatusResponse message into stored hardware property values. handle() parses the JSON on
 * the calling thread. It then runs the Realm work on one background HandlerThread, or inline when
 * already on it, under a class-wide lock. Inside one transaction each reported property is keyed,
 * skipped if the stored copy is newer, stamped with its ids, upserted and linked to its Hardware;
 * a sticky Marker is posted afterwards. markValuesInvalidated() flags the current customer's
 * stored values before sending a request, and handle() clears that flag on each value it stores.
 */
package nl.dorrivik.dorrivik.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.holder.Marker;
import nl.dorrivik.dorrivik.websocket.messages.StatusResponse;
import nl.dorrivik.dorrivik.websocket.messages.StatusResponseDevice;
import nl.dorrivik.dorrivik.websocket.messages.StatusResponseHardware;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.dorrivik.data.models.LifestyleReport;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.RequestMessage;
import org.greenrobot.eventbus.EventBus;

public class StatusResponseHandler extends BaseResultHandler {

    private static final String LOG_TAG = "r";

    /**
     * One loader thread for the whole class, started in the static block; each posted status
     * update runs on it in arrival order.
     */
    private static final HandlerThread thread = new HandlerThread("getconfighandler-loader");
    private static final Handler handler;
    /**
     * Held by the posted work of handle() for the whole transaction and the Marker post.
     */
    private static final Object lock = new Object();

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public StatusResponseHandler() {
        super("StatusResponse");
    }

    @Override
    public final void handle(WebsocketService service, final String message) {
        Log.d(LOG_TAG, "Starting OnMessage");
        // Parsing happens before the hand-off, so a malformed message fails on the caller's thread
        // and nothing is posted.
        final StatusResponse response = GsonProvider.gson().fromJson(message, StatusResponse.class);

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    final Realm realm = Dorrivik.getRealm();
                    try {
                        // One transaction covers every device in the message, so any exception
                        // below, even on a single property, cancels it and nothing from this
                        // message is kept.
                        realm.beginTransaction();
                        for (final StatusResponseDevice device : response.mData.mDevices) {
                            for (final StatusResponseHardware hardwareModel : device.mHardwareList) {
                                final Hardware hardware = realm.where(Hardware.class)
                                        .equalTo("CustomerId", response.CustomerId)
                                        .equalTo("Id", hardwareModel.mHardwareId)
                                        .findFirst();
                                // Properties of hardware not already stored for this customer are
                                // dropped, not created.
                                if (hardware == null) {
                                    Log.e(LOG_TAG, "Hardware with ID " + hardwareModel.mHardwareId + " not found!");
                                } else {
                                    for (HardwarePropertyValue propertylist : hardwareModel.mProperties) {
                                        // The key joins customer, device, hardware and property
                                        // name with underscores, e.g. "c1", "d2", "h3", "Temp"
                                        // gives "c1_d2_h3_Temp". It is the refId used both for the
                                        // freshness lookup and for the upsert below.
                                        final String key = String.format("%s_%s_%s_%s", response.CustomerId, device.mDeviceId, hardwareModel.mHardwareId, propertylist.getName());
                                        HardwarePropertyValue v = realm.where(HardwarePropertyValue.class).equalTo("refId", key).findFirst();
                                        // A stored value is kept only when it is strictly newer
                                        // than the incoming one; equal timestamps, or a stored
                                        // value with no timestamp, are overwritten. E.g. stored
                                        // 1000 ms against incoming 900 skips, while 1000 against
                                        // 1000 writes.
                                        if(v!=null && v.getLastUpdateDateTime()!=null) {
                                            if( v.getLastUpdateDateTime().getTime() > propertylist.getLastUpdateDateTime().getTime()) {
                                                Log.d(LOG_TAG, "Skipping " + propertylist.getName() + ", Value already updated");
                                                continue;
                                            }
                                        }

                                        // A report for this hardware, device and property is
                                        // flagged as having a value once one arrives.
                                        LifestyleReport report = realm.where(LifestyleReport.class)
                                                .equalTo("mHardware.Id", hardwareModel.mHardwareId)
                                                .equalTo("mDeviceId", device.mDeviceId)
                                                .equalTo("mPropertyId", propertylist.getName())
                                                .findFirst();

                                        if (report != null) {
                                            report.setHasValue(true);
                                        }

                                        propertylist.setRefId(key);
                                        propertylist.setCustomerId(response.CustomerId);
                                        propertylist.setDeviceId(device.mDeviceId);
                                        propertylist.setHardwareId(hardwareModel.mHardwareId);
                                        // Clears the flag that markValuesInvalidated() sets, so
                                        // values refreshed by this message count as current again.
                                        propertylist.setInvalidated(false);

                                        // The upsert returns the managed object, which is what
                                        // gets compared and linked. The containment check keeps
                                        // the hardware's list free of duplicates when the same key
                                        // arrives again.
                                        final HardwarePropertyValue value = realm.copyToRealmOrUpdate(propertylist);
                                        if (!hardware.getValues().contains(value)) {
                                            hardware.getValues().add(value);
                                        }
                                    }
                                }
                            }
                        }
                        realm.commitTransaction();
                    } catch (Exception ex) {
                        Log.e(LOG_TAG, "Failed to process the status response", ex);
                        realm.cancelTransaction();
                    } finally {
                        realm.close();
                    }

                    // The sticky Marker is posted after the finally block, so it goes out whether
                    // the transaction committed or was cancelled, and later subscribers still
                    // receive it.
                    final EventBus bus = EventBus.getDefault();
                    final Marker parsedMarker = new Marker();
                    bus.postSticky(parsedMarker);
                    Log.d(LOG_TAG, "End OnMessage");
                }
            }
        };

        // On the loader thread already, so the work runs now instead of after the items queued
        // behind it.
        if (thread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Runs on the calling thread and does not take the lock. The new RequestMessage supplies the
     * CustomerId used to pick hardware and is also the request sent afterwards; the send happens
     * even when the transaction was cancelled.
     */
    public static void markValuesInvalidated() {
        final RequestMessage message = new RequestMessage();
        final Realm realm = Dorrivik.getRealm();
        final RealmResults<Hardware> hardwareList = realm.where(Hardware.class)
                .equalTo("CustomerId", message.CustomerId)
                .findAll();

        realm.beginTransaction();
        try {
            for (final Hardware hardware : hardwareList) {
                for (final HardwarePropertyValue propertylist : hardware.getValues()) {
                    propertylist.setInvalidated(true);
                }
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Failed to process the status response", ex);
            realm.cancelTransaction();
        }
        realm.close();

        Dorrivik.sendMessage(message);
    }
}
