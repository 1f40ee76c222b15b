/*
 * Replaces the stored SOS alarms in Realm with the list from a result message, then posts EventBus
 * events. One SosAlarmEvent is posted for each alarm whose device id equals the app setup's uuid,
 * followed by a single SosAlarmsResultEvent carrying the alarms. requestSosAlarms sends a
 * GetSosAlarms message.
 */
package nl.dorrivik.dorrivik.websocket;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.messages.GetSosAlarms;
import nl.dorrivik.data.models.SosAlarm;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.codec.GsonProvider;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.SosAlarmResult;

public final class SosAlarmsResultHandler extends BaseResultHandler {
    public SosAlarmsResultHandler() {
        super("SosAlarmsResult");
    }

    @Override
    public void handle(WebsocketService service, String inputMessage) {
        final SosAlarmResult result = GsonProvider.gson().fromJson(inputMessage, SosAlarmResult.class);
        AppSetup setup = ((Dorrivik) service.context).getAppSetup();


        Realm realm = Dorrivik.getRealm();
        try {
            // Deleting and copying happen in one transaction, so the stored alarms become exactly
            // the reply's list. The list in the result itself is not managed by Realm and stays
            // usable after close.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(SosAlarm.class).findAll().deleteAllFromRealm();

                    realm.copyToRealm(result.Data.Alarms);
                }
            });
        } finally {
            realm.close();
        }

        // Raise an event for every alarm that belongs to this device.
        for (SosAlarm alarm : result.Data.Alarms) {
            // The event carries no data, so subscribers see one post for each matching alarm and
            // nothing about which alarm it was.
            if (alarm.getDeviceId().equals(setup.uuid)) {
                SosAlarmEvent event = new SosAlarmEvent();
                EventBus.getDefault().post(event);
            }
        }

        SosAlarmsResultEvent event = new SosAlarmsResultEvent();
        // With an empty reply the event keeps its own new empty list; otherwise it holds the
        // reply's list object itself.
        if (result.Data.Alarms.size() > 0) {
            event.alarms = result.Data.Alarms;
        }

        EventBus.getDefault().post(event);
    }

    public static void requestSosAlarms() {
        Dorrivik.sendMessage(new GetSosAlarms());
    }

    /**
     * The alarms field starts as an empty list, so a posted event never carries null unless a
     * subscriber changes it.
     */
    public final static class SosAlarmsResultEvent {
        public List<SosAlarm> alarms = new ArrayList<>();
    }

    public final static class SosAlarmEvent {
    }
}
