/*
 * Owns the app's WebsocketService and the result handlers attached to it. The constructor calls
 * connect, which builds a service for a config and registers six handlers that stay attached;
 * start then opens the socket. As the service's listener, it adds 23 more handlers on each
 * onConnected and removes them on onDisconnected. On onError it requests a new long-term key,
 * after which ReconnectCallback rebuilds the service. Messages sent while no service exists are
 * queued and flushed on the next onConnected, and so are handlers placed in pendingHandlers.
 */
package nl.dorrivik.dorrivik.websocket;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.websocket.appointments.DeleteAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.GetAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.GetAppointmentsSummaryResultHandler;
import nl.dorrivik.dorrivik.websocket.appointments.UpdateAppointmentResultHandler;
import nl.dorrivik.dorrivik.websocket.notes.DeleteNoteHandler;
import nl.dorrivik.dorrivik.websocket.notes.GetNoteHandler;
import nl.dorrivik.dorrivik.websocket.notes.GetNotesSummaryHandler;
import nl.dorrivik.dorrivik.websocket.notes.UpdateCommentHandler;
import nl.dorrivik.dorrivik.websocket.notes.UpdateNoteHandler;
import nl.dorrivik.websocket2.ConnectionConfig;
import nl.dorrivik.websocket2.ConnectionListener;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.handlers.ErrorResultHandler;
import nl.dorrivik.websocket2.messages.AuthenticatedResultMessage;
import nl.dorrivik.websocket2.messages.MessageHeader;

import org.greenrobot.eventbus.EventBus;

public class WebsocketManager implements ConnectionListener
{
    static final String TAG = "v";
    /**
     * Each handler is created once and kept for the manager's lifetime, so removeHandler in
     * onDisconnected gets the same object that addHandler registered, and a rebuilt service reuses
     * the same instances.
     */
    private final AddHardwareResultHandler addHardwareHandler = new AddHardwareResultHandler();
    private final DevicePairingResultHandler deviceHandler = new DevicePairingResultHandler();
    private final GetDynamicValuesResultHandler accountHandler = new GetDynamicValuesResultHandler();
    private final ErrorResultHandler connectionHandler = new ErrorResultHandler();
    private final GetConfigResultHandler configHandler = new GetConfigResultHandler();
    private final DeviceTemplateResultHandler roomHandler = new DeviceTemplateResultHandler();
    private final DeviceTemplateIndexResultHandler deviceTemplateHandler = new DeviceTemplateIndexResultHandler();
    private final StatusResponseHandler sceneHandler = new StatusResponseHandler();
    private final EventStorageHandler alarmHandler = new EventStorageHandler();
    private final CommandHandler clockHandler = new CommandHandler();
    private final EventBroadcastHandler locationHandler = new EventBroadcastHandler();
    private final UpdateConfigResultHandler sensorHandler = new UpdateConfigResultHandler();
    private final HubModifiedConfigHandler zoneHandler = new HubModifiedConfigHandler();
    private final GetDashboardResultHandler heartbeatHandler = new GetDashboardResultHandler();
    private final ZWaveRemoveFailedNodeResultHandler removeFailedNodeHandler = new ZWaveRemoveFailedNodeResultHandler();
    private final UpdatePositionResultHandler updatePositionHandler = new UpdatePositionResultHandler();
    private final PositionsResultHandler sosHandler = new PositionsResultHandler();
    private final SosAlarmsResultHandler sosHelpHandler = new SosAlarmsResultHandler();
    private final UpdateAppointmentResultHandler appointmentHandler = new UpdateAppointmentResultHandler();
    private final GetAppointmentsSummaryResultHandler contactHandler = new GetAppointmentsSummaryResultHandler();
    private final GetAppointmentResultHandler messageHandler = new GetAppointmentResultHandler();
    private final DeleteAppointmentResultHandler summaryHandler = new DeleteAppointmentResultHandler();
    private final UpdateNoteHandler zigbeeHandler = new UpdateNoteHandler();
    private final GetNotesSummaryHandler climateHandler = new GetNotesSummaryHandler();
    private final DeleteNoteHandler lightHandler = new DeleteNoteHandler();
    private final GetNoteHandler thermostatHandler = new GetNoteHandler();
    private final UpdateCommentHandler shutterHandler = new UpdateCommentHandler();
    private final PropertyHistoryResultHandler notificationHandler = new PropertyHistoryResultHandler();
    private final LanguageFileResultHandler languageHandler = new LanguageFileResultHandler();
    public final Dorrivik app;
    private final ApiClient tokenStore;
    final AccountSettings appState;
    public final ConnectionConfig config;
    /**
     * Handlers to attach on the next onConnected. Each entry is added to the service and then
     * removed from this list, so it is attached once, and onDisconnected never takes it off again.
     */
    public final ArrayList<BaseResultHandler> pendingHandlers = new ArrayList<BaseResultHandler>();
    public WebsocketService service;
    /**
     * Messages requested while service is null, with their callbacks, which may be null. HashMap
     * iteration order is unspecified, so flush order need not match send order; putting an equal
     * header again replaces its callback.
     */
    private final HashMap<MessageHeader, ResponseCallback> pendingMessages = new HashMap<MessageHeader, ResponseCallback>();

    /**
     * Stores the collaborators and builds the first service immediately, so service is non-null
     * from construction on; the socket stays closed until start is called.
     */
    public WebsocketManager(Dorrivik app, ConnectionConfig config, ApiClient tokenStore, AccountSettings appState)
    {
        this.tokenStore = tokenStore;
        this.appState = appState;
        this.config = config;
        this.app = app;
        connect(config);
    }

    /**
     * Creates a fresh WebsocketService for the given config with this manager as listener,
     * replacing the service field. It registers only the six handlers that onDisconnected never
     * removes. The previous service is not disconnected here; ReconnectCallback does that before
     * calling.
     */
    final void connect(ConnectionConfig config)
    {
        service = new WebsocketService(app);
        service.setConfig(config);
        service.listener = this;
        Log.d(TAG, "Init websocket manager");
        service.addHandler(connectionHandler);
        service.addHandler(configHandler);
        service.addHandler(languageHandler);
        service.addHandler(roomHandler);
        service.addHandler(deviceTemplateHandler);
        service.addHandler(sceneHandler);
    }

    /**
     * Opens the socket only when a service exists and is not yet authenticated, so calling start
     * on an authenticated connection does nothing.
     */
    public final void start()
    {
        if (service != null && !service.authenticated)
        {
            service.connect();
        }
    }

    /**
     * Disconnects but keeps the service object and its handlers, so a later start reconnects the
     * same service.
     */
    public final void stop()
    {
        if (service != null)
        {
            service.disconnect();
        }
    }

    /**
     * With no service, the message waits in pendingMessages until onConnected sends it; otherwise
     * it goes straight to the service with its callback.
     */
    public final void sendMessage(MessageHeader message, ResponseCallback callback)
    {
        if (service == null)
        {
            pendingMessages.put(message, callback);
            return;
        }
        service.sendWithCallback(message, callback);
    }

    @Override
    public final void onDisconnected()
    {
        // Removes the same 23 handlers that onConnected adds, in the same order. The six
        // registered in connect, and any handlers drained from pendingHandlers, stay on the
        // service across disconnects.
        service.removeHandler(alarmHandler);
        service.removeHandler(clockHandler);
        service.removeHandler(locationHandler);
        service.removeHandler(sensorHandler);
        service.removeHandler(zoneHandler);
        service.removeHandler(heartbeatHandler);
        service.removeHandler(removeFailedNodeHandler);
        service.removeHandler(updatePositionHandler);
        service.removeHandler(sosHandler);
        service.removeHandler(sosHelpHandler);
        service.removeHandler(appointmentHandler);
        service.removeHandler(contactHandler);
        service.removeHandler(messageHandler);
        service.removeHandler(summaryHandler);
        service.removeHandler(zigbeeHandler);
        service.removeHandler(climateHandler);
        service.removeHandler(lightHandler);
        service.removeHandler(thermostatHandler);
        service.removeHandler(shutterHandler);
        service.removeHandler(notificationHandler);
        service.removeHandler(accountHandler);
        service.removeHandler(deviceHandler);
        service.removeHandler(addHardwareHandler);
    }

    @Override
    public final void onConnected()
    {
        // Runs on every successful connection. The per-connection handlers go on first, so replies
        // to the startup requests below already have a handler registered.
        Log.d(TAG, "Registering websocket handlers");
        service.addHandler(alarmHandler);
        service.addHandler(clockHandler);
        service.addHandler(locationHandler);
        service.addHandler(sensorHandler);
        service.addHandler(zoneHandler);
        service.addHandler(heartbeatHandler);
        service.addHandler(removeFailedNodeHandler);
        service.addHandler(updatePositionHandler);
        service.addHandler(sosHandler);
        service.addHandler(sosHelpHandler);
        service.addHandler(appointmentHandler);
        service.addHandler(contactHandler);
        service.addHandler(messageHandler);
        service.addHandler(summaryHandler);
        service.addHandler(zigbeeHandler);
        service.addHandler(climateHandler);
        service.addHandler(lightHandler);
        service.addHandler(thermostatHandler);
        service.addHandler(shutterHandler);
        service.addHandler(notificationHandler);
        service.addHandler(accountHandler);
        service.addHandler(deviceHandler);
        service.addHandler(addHardwareHandler);
        // Drains pendingHandlers through the iterator's own remove, which is the way to delete
        // from an ArrayList while iterating it; afterwards the list is empty.
        Iterator<BaseResultHandler> iterator = pendingHandlers.iterator();
        while (iterator.hasNext())
        {
            BaseResultHandler next = iterator.next();
            service.addHandler(next);
            iterator.remove();
        }
        // Each startup request has its own try, so a failure is logged and the following requests
        // still go out.
        try
        {
            DeviceTemplateIndexResultHandler.requestTemplateIndex(app);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "failed to sendGetDeviceTemplateIndex", ex);
        }
        try
        {
            GetConfigResultHandler.requestConfig();
        }
        catch (Exception ex)
        {
            Log.e(TAG, "failed to sendGetConfigRequest", ex);
        }
        try
        {
            LanguageFileResultHandler.requestLanguageFile(app);
        }
        catch (Exception ex)
        {
            Log.e(TAG, "failed to sendGetLanguageFileMessage", ex);
        }
        try
        {
            // SOS alarms are requested only when the permission manager grants SOS_HELP; a failing
            // permission check is caught and logged like the other requests.
            if (app.getPermissionManager().hasPermission(PermissionManager.Function.SOS_HELP))
            {
                SosAlarmsResultHandler.requestSosAlarms();
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "failed to requestSosAlarms", ex);
        }
        // Queued messages go out last, after handlers and startup requests. A null callback means
        // a plain send. The map is cleared after the loop, not inside it, so it is not modified
        // while its entries are iterated.
        for (Map.Entry<MessageHeader, ResponseCallback> m : pendingMessages.entrySet())
        {
            if (m.getValue() == null) service.send(m.getKey());
            else service.sendWithCallback(m.getKey(), m.getValue());
        }
        pendingMessages.clear();
    }

    @Override
    public final void onError()
    {
        // While the loader runs it asks for the new key itself (LoginPresenter.onAuthenticate); a
        // second registration would replace the key the first one got
        if (EventBus.getDefault().hasSubscriberForEvent(AuthenticatedResultMessage.class))
        {
            return;
        }
        // Clears the stored key and registers the device again. On success ReconnectCallback
        // stores the new key and rebuilds the service; on failure LongTermKeyErrorCallback only
        // logs, and the stored key stays null.
        Log.w(TAG, "Authentication failed. Requesting new long term key");
        appState.setLongTermKey(null);
        tokenStore.registerDevice().subscribe(new ReconnectCallback(this), new LongTermKeyErrorCallback(this));
    }
}
