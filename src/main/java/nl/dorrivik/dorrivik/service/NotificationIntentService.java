/*
 * Sends cancel and dispatch requests for an alarm to the server and reports each outcome on
 * EventBus. Both starters queue an intent carrying the alarm id. For either action, onHandleIntent
 * builds a CancelAlarmRequest holding the alarm id, the base class's locale tag as auth type and
 * its translations directory as reference; only the endpoint and the event type differ. Each reply
 * becomes an AlarmCancelResultEvent or AlarmDispatchResultEvent holding the HTTP code, message and
 * body, an error converted by appRestService, or the thrown failure.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Context;
import android.content.Intent;

import eu.dorrivik.service2.request.CancelAlarmRequest;
import eu.dorrivik.service2.response.AppRestResult;

import nl.dorrivik.dorrivik.service.result.AlarmCancelResultEvent;
import nl.dorrivik.dorrivik.service.result.AlarmDispatchResultEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class NotificationIntentService extends AppIntentService {
    private static final String actionCancelAlarm = "nl.dorrivik.dorrivik.service.action.ACTION_CANCEL_ALARM";
    private static final String actionDispatchAlarm = "nl.dorrivik.dorrivik.service.action.ACTION_DISPATCH_ALARM";

    /**
     * Shared by both actions; the value is always read back as a String.
     */
    private static final String extraParamAlarmId = "nl.dorrivik.dorrivik.service.extra.EXTRA_PARAM_ALARM_ID";
    private static final String logTag = NotificationIntentService.class.getSimpleName();

    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    /**
     * Starts this service to cancel the alarm with the given id. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startCancelAlarm(Context context, String alarmId) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(actionCancelAlarm);
        intent.putExtra(extraParamAlarmId, alarmId);
        context.startService(intent);
    }

    /**
     * Intents are handled one at a time, but each only enqueues an asynchronous call, so the
     * replies can arrive in any order.
     */
    public static void startDispatchAlarm(Context context, String alarmId) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(actionDispatchAlarm);
        intent.putExtra(extraParamAlarmId, alarmId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without an action, or with an unknown one, are ignored and no event is posted.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            if (actionCancelAlarm.equals(action)) {
                final String alarmId = intent.getStringExtra(extraParamAlarmId);
                CancelAlarmRequest request = new CancelAlarmRequest();
                request.setAlarmId(alarmId);
                request.setAuthType(getLocaleTag());
                request.setReference(getTranslationsDir());

                Call<AppRestResult> req = RestApiClient.CancelAlarm(request);

                req.enqueue(new Callback<AppRestResult>() {
                    @Override
                    public void onResponse(Call<AppRestResult> call, Response<AppRestResult> response) {
                        AlarmCancelResultEvent result;
                        // The error body is turned into the event by appRestService. A null
                        // conversion returns early, so no event is posted at all.
                        if (response.errorBody() != null) {
                            result = appRestService.getErrorResult(AlarmCancelResultEvent.class, response);
                            if (result == null) return;
                        } else {
                            result = new AlarmCancelResultEvent(response.code(), response.message());
                            // On success, the parsed AppRestResult body is attached to the event.
                            result.result = response.body();
                        }

                        EventBus.getDefault().post(result);
                    }

                    @Override
                    public void onFailure(Call<AppRestResult> call, Throwable t) {
                        // Network or conversion failure: the event is built from the Throwable.
                        AlarmCancelResultEvent alarmCancelResultEvent = new AlarmCancelResultEvent(t);
                        EventBus.getDefault().post(alarmCancelResultEvent);
                    }
                });
            } else if (actionDispatchAlarm.equals(action)) {
                final String alarmId = intent.getStringExtra(extraParamAlarmId);
                // The dispatch endpoint takes the same request type and the same three fields as
                // the cancel endpoint.
                CancelAlarmRequest request = new CancelAlarmRequest();
                request.setAlarmId(alarmId);
                request.setAuthType(getLocaleTag());
                request.setReference(getTranslationsDir());

                Call<AppRestResult> dispatchCall = RestApiClient.DispatchAlarm(request);
                dispatchCall.enqueue(new Callback<AppRestResult>() {
                    @Override
                    public void onResponse(Call<AppRestResult> call, Response<AppRestResult> response) {
                        AlarmDispatchResultEvent dispatchResultEvent;
                        if (response.errorBody() != null) {
                            dispatchResultEvent = appRestService.getErrorResult(AlarmDispatchResultEvent.class, response);
                            // As with cancel, a null conversion ends the callback without an
                            // event.
                            if (dispatchResultEvent == null) return;
                        } else {
                            dispatchResultEvent = new AlarmDispatchResultEvent(response.code(), response.message());
                            // Attaches the parsed body, as on the cancel path.
                            dispatchResultEvent.result = response.body();
                        }

                        EventBus.getDefault().post(dispatchResultEvent);
                    }

                    @Override
                    public void onFailure(Call<AppRestResult> call, Throwable t) {
                        // Failures reach subscribers as a dispatch event built from the Throwable.
                        AlarmDispatchResultEvent dispatchResultEvent = new AlarmDispatchResultEvent(t);
                        EventBus.getDefault().post(dispatchResultEvent);
                    }
                });
            }
        }
    }
}
