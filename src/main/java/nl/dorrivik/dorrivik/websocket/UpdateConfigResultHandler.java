/*
 * Handles UpdateConfigResult messages and builds the outgoing config update and delete requests.
 * handle() parses the generic result, posts it on the EventBus, then branches on action and type.
 * A device is synced on the calling thread and a custom alarm set is stored there too, while
 * scene, trigger and delete work is posted to one loader HandlerThread and run under a shared
 * lock. Most branches end with a local broadcast carrying the action and type: the device branch
 * sends its own and returns, and an unknown Set type returns without one. The static senders
 * reshape schedules and actor properties before passing messages to Dorrivik.sendMessage.
 */
package nl.dorrivik.dorrivik.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.holder.TextHolder;
import nl.dorrivik.dorrivik.websocket.device.DeviceSynchronizer;
import nl.dorrivik.dorrivik.websocket.messages.DeleteTriggerResultMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateConfigResultMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateCustomAlarmMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateCustomAlarmResultMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateDeviceMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateDeviceResultMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateSceneMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateSceneResultMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateTriggerMessage;
import nl.dorrivik.dorrivik.websocket.messages.UpdateTriggerResultMessage;
import nl.dorrivik.data.models.CustomAlarm;
import nl.dorrivik.data.models.Device;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwareActorProperty;
import nl.dorrivik.data.models.Scene;
import nl.dorrivik.data.models.SceneAction;
import nl.dorrivik.data.models.Trigger;
import nl.dorrivik.data.models.TriggerAction;
import nl.dorrivik.data.models.TriggerCondition;
import nl.dorrivik.data.models.TriggerSchedule;
import nl.dorrivik.data.models.customalarm.AlarmCondition;
import nl.dorrivik.data.sync.AlarmSync;
import nl.dorrivik.data.sync.SceneSync;
import nl.dorrivik.data.sync.TriggerSync;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.DeleteCustomAlarmMessage;
import nl.dorrivik.websocket2.messages.DeleteCustomAlarmResultMessage;
import nl.dorrivik.websocket2.messages.DeleteSceneMessage;
import nl.dorrivik.websocket2.messages.DeleteSceneResultMessage;
import nl.dorrivik.websocket2.messages.DeleteTriggerMessage;
import nl.malert.mobile.R;
import org.greenrobot.eventbus.EventBus;

public class UpdateConfigResultHandler extends BaseResultHandler {

    static final String LOG_TAG = "s";
    /**
     * Created and started in the static block; runnables posted to it run one at a time in arrival
     * order.
     */
    private static final HandlerThread thread;
    private static final Handler handler;
    /**
     * Package-visible lock held by every runnable this class posts, so scene and trigger writes
     * and the delete branches never interleave.
     */
    static final Object lock = new Object();
    /**
     * Overwritten by each handle() call and read later by posted runnables and by the closing
     * broadcast, so they use the context of the most recent call's service.
     */
    Context context;

    static {
        thread = new HandlerThread("updateconfighandler-loader");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public UpdateConfigResultHandler() {
        super("UpdateConfigResult");
    }

    @Override
    public final void handle(WebsocketService service, final String message) {
        this.context = service.context;
        final Gson gson = GsonProvider.gson();
        final UpdateConfigResultMessage result = gson.fromJson(message, UpdateConfigResultMessage.class);

        // The parsed result is posted before any storage, so subscribers may run before the Realm
        // changes below, most of which happen later on the loader thread.
        EventBus.getDefault().post(result);

        // Action and type come from the generic parse; each branch re-parses the same JSON into
        // its own message class to reach the payload.
        final String action = result.Data.Data.mAction;

        // Only "Set" and "Delete" change stored data; any other action goes straight to the
        // broadcast at the end.
        switch (action) {
            case "Set":
                switch (result.Data.Data.mType) {
                    case "Device": {
                        final UpdateDeviceResultMessage updateDeviceResultMessage = gson.fromJson(message, UpdateDeviceResultMessage.class);
                        final Device device = updateDeviceResultMessage.Data.mData.mData;
                        final String customerId = updateDeviceResultMessage.CustomerId;

                        // Ids are built before syncing: customer "c1" and device "d2" give refId
                        // "c1_d2", and hardware "h3" on that device gets "c1_d2_h3" plus the
                        // customer id.
                        device.setRefId(customerId + "_" + device.getId());
                        for (final Hardware hardware : device.getHardwareList()) {
                            hardware.setRefId(customerId + "_" + device.getId() + "_" + hardware.getId());
                            hardware.setCustomerId(customerId);
                            // Hardware with this definition gets a fixed display name instead of
                            // the one sent.
                            if (hardware.getDefinition().equals("dorrivik\\notification.json")) {
                                hardware.setName("Notificaties");
                            }
                        }

                        // Runs on the caller's thread and without the lock, unlike the scene and
                        // trigger Set branches.
                        final Realm realm = Dorrivik.getRealm();
                        DeviceSynchronizer.syncDevice(realm, context, updateDeviceResultMessage.Data.mData.mData);
                        realm.close();

                        try {
                            // Brief pause before broadcasting the update.
                            Thread.sleep(150L);
                        } catch (InterruptedException ex) {
                        }

                        // For this case receivers get "Set" under PARAM_ACTION and "Device" under
                        // PARAM_TYPE.
                        final Intent intent = new Intent("nl.dorrivik.dorrivik.websocket.updateconfighandler.UPDATE_CONFIG");
                        intent.putExtra("nl.dorrivik.dorrivik.websocket.updateconfighandler.PARAM_ACTION", "Set");
                        intent.putExtra("nl.dorrivik.dorrivik.websocket.updateconfighandler.PARAM_TYPE", "Device");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        // Returns so the shared broadcast at the end is not sent a second time for
                        // a device.
                        return;
                    }
                    case "Scene": {
                        final UpdateSceneResultMessage updateSceneResultMessage = gson.fromJson(message, UpdateSceneResultMessage.class);

                        // Posted to the loader thread; the parsed message is captured and read
                        // there.
                        runOnHandlerThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    final Realm realm = Dorrivik.getRealm();
                                    try {
                                        // The lookup runs before the transaction. An existing
                                        // scene loses each action's properties first and then the
                                        // actions, so no orphaned property rows remain when the
                                        // incoming scene replaces it.
                                        final Scene scene = realm.where(Scene.class)
                                                .equalTo("Id", updateSceneResultMessage.Data.mData.mData.getId()).findFirst();

                                        realm.beginTransaction();
                                        if (scene != null) {
                                            for (final SceneAction action : scene.getActions()) {
                                                action.getProperties().deleteAllFromRealm();
                                            }
                                            scene.getActions().deleteAllFromRealm();
                                        }

                                        // Sync and upsert share the open transaction; a failure in
                                        // either cancels it, which also rolls back the deletions
                                        // above.
                                        try {
                                            SceneSync.updateScene(realm, updateSceneResultMessage.Data.mData.mData, updateSceneResultMessage.CustomerId);
                                            realm.copyToRealmOrUpdate(updateSceneResultMessage.Data.mData.mData).getName();
                                            realm.commitTransaction();
                                        } catch (Exception e) {
                                            Log.e(LOG_TAG, "Failed to update scene", e);
                                            realm.cancelTransaction();
                                        }
                                    } finally {
                                        realm.close();
                                    }
                                }
                            }
                        });

                        break;
                    }
                    case "Trigger": {
                        final UpdateTriggerResultMessage updateTriggerResultMessage = gson.fromJson(message, UpdateTriggerResultMessage.class);
                        // handleTriggerResult also posts its work to the loader thread.
                        handleTriggerResult(updateTriggerResultMessage);
                        break;
                    }
                    case "CustomAlarm": {
                        final UpdateCustomAlarmResultMessage updateAlarmResultMessage = gson.fromJson(message, UpdateCustomAlarmResultMessage.class);

                        // Stored on the calling thread in one transaction without the lock;
                        // executeTransaction cancels the transaction if syncAlarm throws.
                        final Realm realm = Dorrivik.getRealm();
                        final CustomAlarm alarm = updateAlarmResultMessage.Data.mData.mData;
                        realm.executeTransaction(transactionRealm -> AlarmSync.syncAlarm(transactionRealm, alarm, updateAlarmResultMessage.CustomerId));
                        realm.close();

                        break;
                    }
                    // An unknown Set type returns early, so no UPDATE_CONFIG broadcast is sent for
                    // it.
                    default:
                        return;
                }
                break;
            case "Delete":
                // Delete types not listed here change nothing but still reach the broadcast.
                switch (result.Data.Data.mType) {
                    case "Scene": {
                        final DeleteSceneResultMessage sceneResultMessage = gson.fromJson(message, DeleteSceneResultMessage.class);
                        runOnHandlerThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    final Realm realm = Dorrivik.getRealm();
                                    // No transaction is opened here; SceneSync.deleteScene
                                    // receives the realm and the scene found, and a missing scene
                                    // is skipped.
                                    final Scene scene = realm.where(Scene.class)
                                            .equalTo("Id", sceneResultMessage.Data.mData.mData.mSceneId).findFirst();
                                    if (scene != null) {
                                        SceneSync.deleteScene(realm, scene);
                                    }
                                    realm.close();
                                }
                            }
                        });
                        break;
                    }
                    case "Trigger": {
                        final DeleteTriggerResultMessage triggerResultMessage = gson.fromJson(message, DeleteTriggerResultMessage.class);
                        runOnHandlerThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    final Realm realm = Dorrivik.getRealm();
                                    final Trigger trigger = realm.where(Trigger.class)
                                            .equalTo("Id", triggerResultMessage.Data.mData.mData.mTriggerId).findFirst();
                                    if (trigger != null) {
                                        // The name is read before deletion because a deleted Realm
                                        // object can no longer be read. It fills the
                                        // eventbus_trigger_deleted text posted as a TextHolder.
                                        final String triggerName = trigger.getName();
                                        TriggerSync.deleteTrigger(realm, trigger);
                                        EventBus.getDefault().post(new TextHolder(
                                                String.format(context.getString(R.string.eventbus_trigger_deleted),
                                                        triggerName)));
                                    }
                                    realm.close();
                                }
                            }
                        });
                        break;
                    }
                    case "CustomAlarm": {
                        final DeleteCustomAlarmResultMessage alarmResultMessage = gson.fromJson(message, DeleteCustomAlarmResultMessage.class);
                        runOnHandlerThread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    final Realm realm = Dorrivik.getRealm();
                                    // Each condition's properties and settings are deleted first,
                                    // then the conditions, then the alarm, all in one transaction.
                                    // An alarm that is already gone ends the transaction with
                                    // nothing changed.
                                    realm.executeTransaction(transactionRealm -> {
                                        final CustomAlarm alarm = transactionRealm.where(CustomAlarm.class)
                                                .equalTo("Id", alarmResultMessage.Data.mData.mData.mCustomAlarmId).findFirst();
                                        if (alarm == null)
                                            return;

                                        if (alarm.getAlarmConditions() != null) {
                                            for (final AlarmCondition condition : alarm.getAlarmConditions()) {
                                                if (condition.getProperties() != null) {
                                                    condition.getProperties().deleteAllFromRealm();
                                                }
                                                if (condition.getSettings() != null) {
                                                    condition.getSettings().deleteFromRealm();
                                                }
                                            }
                                            alarm.getAlarmConditions().deleteAllFromRealm();
                                        }
                                        alarm.deleteFromRealm();
                                    });
                                    realm.close();
                                }
                            }
                        });
                        break;
                    }
                }
                break;
        }

        // Shared ending that broadcasts the received action and type. Work posted above may still
        // be pending on the loader thread when this goes out.
        final Intent intent = new Intent("nl.dorrivik.dorrivik.websocket.updateconfighandler.UPDATE_CONFIG");
        intent.putExtra("nl.dorrivik.dorrivik.websocket.updateconfighandler.PARAM_ACTION", result.Data.Data.mAction);
        intent.putExtra("nl.dorrivik.dorrivik.websocket.updateconfighandler.PARAM_TYPE", result.Data.Data.mType);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Stores the trigger from the received result on the handler thread.
     *
     * @param updateTriggerResultMessage The message that was received.
     */
    private synchronized void handleTriggerResult(final UpdateTriggerResultMessage updateTriggerResultMessage) {
        // The instance lock only covers the posting; the write itself runs later on the loader
        // thread under the shared lock.
        runOnHandlerThread(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    final Realm realm = Dorrivik.getRealm();
                    try {
                        // The stored trigger is looked up before TriggerSync.updateTrigger runs,
                        // and it decides between a plain upsert and delete-then-upsert.
                        final Trigger trigger = realm.where(Trigger.class)
                                .equalTo("Id", updateTriggerResultMessage.Data.mData.mData.getId()).findFirst();

                        TriggerSync.updateTrigger(realm, updateTriggerResultMessage.Data.mData.mData,
                                updateTriggerResultMessage.CustomerId);

                        if (trigger == null) {
                            // No trigger stored yet, so there are no children to clear and the
                            // incoming trigger is upserted directly.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(updateTriggerResultMessage.Data.mData.mData);
                                }
                            });
                        } else {
                            // Delete the old trigger's child objects before storing the new trigger.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Child lists may be null. Action and condition properties go
                                    // before their lists, then the schedule, so the upsert in the
                                    // same transaction replaces children rather than adding to old
                                    // ones.
                                    if (trigger.getActions() != null) {
                                        for (TriggerAction action : trigger.getActions()) {
                                            action.getProperties().deleteAllFromRealm();
                                        }
                                        trigger.getActions().deleteAllFromRealm();
                                    }

                                    if (trigger.getConditions() != null) {
                                        for (TriggerCondition condition : trigger.getConditions()) {
                                            condition.getProperties().deleteAllFromRealm();
                                        }
                                        trigger.getConditions().deleteAllFromRealm();
                                    }

                                    if (trigger.getSchedule() != null) {
                                        trigger.getSchedule().deleteAllFromRealm();
                                    }

                                    realm.copyToRealmOrUpdate(updateTriggerResultMessage.Data.mData.mData);
                                }
                            });
                        }
                    } finally {
                        realm.close();
                    }
                }
            }
        });
    }

    /**
     * Day numbers shift down by one, with 1 wrapping to 7: 1 becomes 7, 2 becomes 1, 7 becomes 6.
     * Empty or missing start and end times become "00:00". Unlike updateTrigger, no Parcel copy is
     * made before these changes.
     */
    public static void updateCustomAlarm(final CustomAlarm alarm) {
        final UpdateCustomAlarmMessage message = new UpdateCustomAlarmMessage();

        // Settings must be non-null; a null schedule list skips both passes.
        if (alarm.getSettings().getSchedule() != null) {
            for (TriggerSchedule schedule : alarm.getSettings().getSchedule()) {
                if (schedule.getDayOfWeek() == 1) {
                    schedule.setDayOfWeek(7);
                } else {
                    schedule.setDayOfWeek(schedule.getDayOfWeek() - 1);
                }
            }

            for (TriggerSchedule schedule : alarm.getSettings().getSchedule()) {
                if (schedule.getEndTime() == null || schedule.getEndTime().isEmpty()) {
                    schedule.setEndTime("00:00");
                }

                if (schedule.getStartTime() == null || schedule.getStartTime().isEmpty()) {
                    schedule.setStartTime("00:00");
                }
            }
        }

        message.Data.mData = alarm;
        Dorrivik.sendMessage(message);
    }

    /**
     * The scene is sent as given, with no adjustment.
     */
    public static void updateScene(final Scene scene) {
        final UpdateSceneMessage message = new UpdateSceneMessage();
        message.Data.mData = scene;
        Dorrivik.sendMessage(message);
    }

    public static void updateTrigger(final Trigger trigger) {
        // Round-trips the trigger through a Parcel and edits the object rebuilt by
        // Trigger.CREATOR, so the changes below are made on that rebuild rather than through the
        // argument.
        final Parcel parcel = Parcel.obtain();
        trigger.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        final Trigger data = Trigger.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        final UpdateTriggerMessage message = new UpdateTriggerMessage();

        // Same day shift as updateCustomAlarm: 1 becomes 7, and any other day drops by one.
        if (data.getSchedule() != null) {
            for (TriggerSchedule schedule : data.getSchedule()) {
                if (schedule.getDayOfWeek() == 1) {
                    schedule.setDayOfWeek(7);
                } else {
                    schedule.setDayOfWeek(schedule.getDayOfWeek() - 1);
                }
            }
        }

        if (data.getActions() != null) {
            for (TriggerAction a : data.getActions()) {
                for (HardwareActorProperty p : a.getProperties()) {
                    // Empty strings count as no value for both fields, so the checks below see
                    // null.
                    if (p.getValue() != null && p.getValue().isEmpty()) {
                        p.setValue(null);
                    }
                    if (p.getValueAfterTimer() != null && p.getValueAfterTimer().isEmpty()) {
                        p.setValueAfterTimer(null);
                    }

                    // A property with a value, and any Notification property, is delayed by the
                    // action's delay time.
                    if (p.getValue() != null || p.getName().equals("Notification")) {
                        p.setDelay(a.getDelayTime());
                        p.setUseDelay(true);
                    }

                    // If there is a value after the timer but no direct value, that later value is
                    // sent alone as a delayed value: delay 5 and duration 10 give delay 15 with
                    // the timer off. With both values, the timer is set to the duration, e.g.
                    // delay 5 and timer 10.
                    if (p.getValueAfterTimer() != null) {
                        if (p.getValue() == null) {
                            p.setDelay(a.getDelayTime() + a.getDurationTime());
                            p.setUseDelay(true);
                            p.setUseTimer(false);
                            p.setTimer(0L);

                            p.setValue(p.getValueAfterTimer());
                            p.setValueAfterTimer(null);
                        } else {
                            p.setTimer(a.getDurationTime());
                            p.setUseTimer(true);
                        }
                    }
                }
            }
        }

        // Empty or missing times default to "00:00"; this runs after the property pass on the same
        // rebuilt schedule entries.
        if (data.getSchedule() != null) {
            for (TriggerSchedule schedule : data.getSchedule()) {
                if (schedule.getEndTime() == null || schedule.getEndTime().isEmpty()) {
                    schedule.setEndTime("00:00");
                }

                if (schedule.getStartTime() == null || schedule.getStartTime().isEmpty()) {
                    schedule.setStartTime("00:00");
                }
            }
        }

        message.Data.mData = data;
        Dorrivik.sendMessage(message);
    }

    /**
     * Only the id is sent and nothing is removed locally here; the Delete branches of handle()
     * remove stored data when a result arrives.
     */
    public static void deleteTrigger(final String triggerId) {
        final DeleteTriggerMessage message = new DeleteTriggerMessage();
        message.Data.mData.mTriggerId = triggerId;
        Dorrivik.sendMessage(message);
    }

    public static void deleteScene(final String sceneId) {
        final DeleteSceneMessage message = new DeleteSceneMessage();
        message.Data.mData.mSceneId = sceneId;
        Dorrivik.sendMessage(message);
    }

    public static void deleteCustomAlarm(final String customAlarmId) {
        final DeleteCustomAlarmMessage message = new DeleteCustomAlarmMessage();
        message.Data.mData.mCustomAlarmId = customAlarmId;
        Dorrivik.sendMessage(message);
    }

    public static void updateDevice(final String deviceId) {
        // The device is looked up by Id and detached with copyFromRealm, so the message holds
        // plain data that stays usable after the realm is closed in finally.
        final Realm realm = Dorrivik.getRealm();
        try {
            final Device device = realm.where(Device.class)
                    .equalTo("Id", deviceId)
                    .findFirst();

            final UpdateDeviceMessage message = new UpdateDeviceMessage();
            message.Data.mData = realm.copyFromRealm(device);

            Dorrivik.sendMessage(message);
        } finally {
            realm.close();
        }
    }

    /**
     * Runs inline when already on the loader thread and otherwise queues on it, so work started
     * from that thread runs at once instead of after pending items.
     */
    private static void runOnHandlerThread(final Runnable runnable) {
        if (thread.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
