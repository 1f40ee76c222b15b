/*
 * Runs cloud-service and camera requests away from the caller: each static start helper packs its
 * arguments into an Intent with one of the ACTION constants and calls startService, and
 * onHandleIntent reads the same EXTRA keys back and branches on the action. Six actions go through
 * the inherited appRest, which returns Retrofit Calls, and two build HTTPS URLs by hand, send them
 * with OkHttp and read the XML answer with an XmlPullParser. Each branch enqueues its call and
 * turns the outcome into its own event type posted on EventBus.getDefault(). That event is built
 * from the response, from getErrorResult for error bodies, or from the failure Throwable. Callers
 * learn results only by subscribing to those event types, and the static helpers and the handler
 * share nothing but the extra keys.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import okhttp3.Request;
import okhttp3.OkHttpClient;

import eu.dorrivik.service2.model.ExternalService;
import eu.dorrivik.service2.model.UsedExternalService;
import eu.dorrivik.service2.request.SaveCameraManagerAccountRequest;
import eu.dorrivik.service2.request.SetObjectExternalServiceRequest;
import eu.dorrivik.service2.response.AppRestResult;
import eu.dorrivik.service2.response.GetExternalServicesResponse;
import eu.dorrivik.service2.response.GetObjectExternalServiceAccessResponse;
import eu.dorrivik.service2.response.ViewCameraResponse;

import nl.dorrivik.dorrivik.model.cloud.Interval;
import nl.dorrivik.dorrivik.model.cloud.ObjectDetail;
import nl.dorrivik.dorrivik.service.result.CameraRecordingsEvent;
import nl.dorrivik.dorrivik.service.result.CameraResponseEvent;
import nl.dorrivik.dorrivik.service.result.CloudServiceAddEvent;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.dorrivik.dorrivik.service.result.GetExternalServicesEvent;
import nl.dorrivik.dorrivik.service.result.RefreshExternalServicesResult;
import nl.dorrivik.dorrivik.service.result.ServerInfoResult;
import nl.dorrivik.dorrivik.service.result.SetObjectExternalServiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the cloud and camera actions. The start helpers put the extras into an intent, and
 * onHandleIntent reads them back and hands each outcome as an event to EventBus.getDefault().post.
 */
public class CloudServiceIntentService extends AppIntentService {

    /**
     * Simple class name used as the tag for the Log.e calls in the two OkHttp branches.
     */
    static final String LOG_TAG =
            CloudServiceIntentService.class.getSimpleName();

    /**
     * Action strings select the branch in onHandleIntent; each start helper sets exactly one of
     * them, and an intent whose action matches none of them is ignored.
     */
    public static final String ACTION_GET_SERVER_INFO = "nl.dorrivik.dorrivik.service.action.GET_SERVER_INFO";
    public static final String ACTION_GET_SERVICES = "nl.dorrivik.dorrivik.service.action.GET_SERVICES";
    public static final String ACTION_SAVE_CAMERAMANGER_ACCOUNT = "nl.dorrivik.dorrivik.service.action.ACTION_SAVE_CAMERAMANGER_ACCOUNT";
    public static final String ACTION_GET_SERVICES_ACCESS = "nl.dorrivik.dorrivik.service.action.GET_SERVICES_ACCESS";
    public static final String ACTION_SET_SERVICE = "nl.dorrivik.dorrivik.service.action.SET_SERVICE";
    public static final String ACTION_REFRESH_SERVICES = "nl.dorrivik.dorrivik.service.action.REFRESH_SERVICES";
    public static final String ACTION_VIEW_CAMERA = "nl.dorrivik.dorrivik.service.action.VIEW_CAMERA";
    public static final String ACTION_VIEW_RECORDINGS = "nl.dorrivik.dorrivik.service.action.VIEW_RECORDINGS";

    /**
     * Extra keys are written by a start helper and read back by its branch, and several serve more
     * than one action. EXTRA_username serves both the account save and the camera view,
     * EXTRA_service_type both the access and refresh calls, and the server, port, session and user
     * keys both the recordings and server-info calls. Renaming a key on one side only makes the
     * getter return null, or -1 for the port.
     */
    public static final String EXTRA_auth_type = "nl.dorrivik.dorrivik.service.extra.auth_type";
    public static final String EXTRA_reference = "nl.dorrivik.dorrivik.service.extra.reference";
    public static final String EXTRA_password = "nl.dorrivik.dorrivik.service.extra.password";
    public static final String EXTRA_username = "nl.dorrivik.dorrivik.service.extra.username";
    public static final String EXTRA_service_type = "nl.dorrivik.dorrivik.service.extra.service_type";
    public static final String EXTRA_service = "nl.dorrivik.dorrivik.service.extra.service";
    public static final String EXTRA_PORT = "nl.dorrivik.dorrivik.service.extra.PORT";
    public static final String EXTRA_SERVER_IP = "nl.dorrivik.dorrivik.service.extra.SERVER_IP";
    public static final String EXTRA_SERVER_ID = "nl.dorrivik.dorrivik.service.extra.SERVER_ID";
    public static final String EXTRA_SESSION_ID = "nl.dorrivik.dorrivik.service.extra.SESSION_ID";
    public static final String EXTRA_CAMERA_ID = "nl.dorrivik.dorrivik.service.extra.CAMERA_ID";
    public static final String EXTRA_USER_ID = "nl.dorrivik.dorrivik.service.extra.USER_ID";

    /**
     * A public no-argument constructor is needed because the platform creates the service itself
     * when startService is called; the name string is handed to AppIntentService.
     */
    public CloudServiceIntentService() {
        super("CloudServiceIntentService");
    }

    /**
     * Starts this service to save the camera manager account with the given credentials. If
     * the service is already performing a task this action will be queued.
     */
    public static void startSaveCameraManagerAccount(Context context, String password, String username) {
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_SAVE_CAMERAMANGER_ACCOUNT);
        intent.putExtra(CloudServiceIntentService.EXTRA_username, username);
        intent.putExtra(CloudServiceIntentService.EXTRA_password, password);
        // startService only delivers the intent; the outcome arrives later as an event, never as a
        // return value of this helper.
        context.startService(intent);
    }

    /**
     * Starts this service to fetch the external services with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startGetServices(Context context, String authType, String reference) {
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_GET_SERVICES);
        intent.putExtra(CloudServiceIntentService.EXTRA_auth_type, authType);
        intent.putExtra(CloudServiceIntentService.EXTRA_reference, reference);
        context.startService(intent);
    }


    /**
     * Starts this service to fetch the access data of an external service type. If
     * the service is already performing a task this action will be queued.
     */
    public static void startGetServicesAccess(Context context, String serviceType) {
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_GET_SERVICES_ACCESS);
        intent.putExtra(CloudServiceIntentService.EXTRA_service_type, serviceType);
        context.startService(intent);
    }

    /**
     * Starts this service to store an external service with the given request. If
     * the service is already performing a task this action will be queued.
     */
    public static void startSetService(Context context, SetObjectExternalServiceRequest serviceRequest) {
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_SET_SERVICE);
        // The handler reads this back with getParcelableExtra, so the request travels as a
        // Parcelable.
        intent.putExtra(CloudServiceIntentService.EXTRA_service, serviceRequest);
        context.startService(intent);
    }

    /**
     * Starts this service to refresh the configuration of an external service type. If
     * the service is already performing a task this action will be queued.
     */
    public static void startRefreshServices(Context context, String serviceType) {
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_REFRESH_SERVICES);
        intent.putExtra(CloudServiceIntentService.EXTRA_service_type, serviceType);
        context.startService(intent);
    }

    /**
     * Starts this service to request the camera view for the given user. If
     * the service is already performing a task this action will be queued.
     */
    public static void startViewCamera(Context context, String username) {
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_VIEW_CAMERA);
        intent.putExtra(CloudServiceIntentService.EXTRA_username, username);
        context.startService(intent);
    }

    /**
     * Starts this service to fetch the recordings of a camera from the given server. If
     * the service is already performing a task this action will be queued.
     */
    public static void startViewRecordings(Context context, String cameraId, String serverIp, int port, String sessionId, String userId) {
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_VIEW_RECORDINGS);
        intent.putExtra(CloudServiceIntentService.EXTRA_CAMERA_ID, cameraId);
        // Stored as an int; the handler reads it with getIntExtra and a default of -1.
        intent.putExtra(CloudServiceIntentService.EXTRA_PORT, port);
        intent.putExtra(CloudServiceIntentService.EXTRA_SERVER_IP, serverIp);
        intent.putExtra(CloudServiceIntentService.EXTRA_SESSION_ID, sessionId);
        intent.putExtra(CloudServiceIntentService.EXTRA_USER_ID, userId);
        context.startService(intent);
    }

    /**
     * Starts this service to fetch the server info from the given server. If
     * the service is already performing a task this action will be queued.
     */
    public static void startGetServerInfo(Context context, String serverIp, int port, String serverId, String sessionId, String userId) {
        // Uses the same keys as startViewRecordings, except that EXTRA_SERVER_ID takes the place
        // of EXTRA_CAMERA_ID.
        Intent intent = new Intent(context, CloudServiceIntentService.class);
        intent.setAction(ACTION_GET_SERVER_INFO);
        intent.putExtra(CloudServiceIntentService.EXTRA_PORT, port);
        intent.putExtra(CloudServiceIntentService.EXTRA_SERVER_IP, serverIp);
        intent.putExtra(CloudServiceIntentService.EXTRA_SERVER_ID, serverId);
        intent.putExtra(CloudServiceIntentService.EXTRA_SESSION_ID, sessionId);
        intent.putExtra(CloudServiceIntentService.EXTRA_USER_ID, userId);
        context.startService(intent);
    }

    /**
     * An if-else chain on the action string runs at most one branch per intent. Every branch only
     * reads extras, builds a request and enqueues it, so all results are produced later in the
     * callbacks.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or null action falls past every test, and the method returns without
        // posting any event, so a subscriber waiting for a result gets nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                if (ACTION_GET_SERVICES.equals(action)) {
                    // Both extras go to GetObjectExternalServices as they are; a missing one
                    // arrives as null.
                    String authType = intent.getStringExtra(CloudServiceIntentService.EXTRA_auth_type);
                    String reference = intent.getStringExtra(CloudServiceIntentService.EXTRA_reference);
                    // Each call is enqueued, so onHandleIntent returns before the answer arrives.
                    // Results can reach EventBus.getDefault().post in a different order from the intents.
                    Call<GetExternalServicesResponse> call = appRest.GetObjectExternalServices(authType, reference);
                    // onResponse receives every answer the server sends, error status codes
                    // included, while onFailure receives calls that produced no usable answer,
                    // such as network errors or a body that could not be converted.
                    call.enqueue(new Callback<GetExternalServicesResponse>() {
                        @Override
                        public void onResponse(Call<GetExternalServicesResponse> call, Response<GetExternalServicesResponse> response) {
                            GetExternalServicesEvent result;
                            // Retrofit fills errorBody only for non-2xx answers, and then body()
                            // is null. getErrorResult turns the error into an event of the
                            // requested class; when it returns null the callback ends without
                            // posting, so subscribers see neither success nor failure for this
                            // call.
                            if (response.errorBody() != null) {
                                result = appRestService.getErrorResult(GetExternalServicesEvent.class, response);
                                if (result == null) return;
                            } else {
                                // The success event carries the HTTP code and status message; the
                                // body is attached only after the ids are merged, so subscribers
                                // see the updated services.
                                result = new GetExternalServicesEvent(response.code(), response.message());
                                // Both lists are taken straight from the body, and the loops below
                                // change the ExternalService objects in place, so the merged ids
                                // end up inside result.response.
                                List<UsedExternalService> usedServices = response.body().getUsedServices();
                                List<ExternalService> services = response.body().getServices();
                                // copy the id of each used service onto the matching available service
                                for(UsedExternalService usedService : usedServices){
                                    // Every available service is checked against every used one,
                                    // so a type shared by several used entries ends with the id
                                    // and idName of the last of them. Example: used entries A with
                                    // id 5 and A with id 9, matched against available services A
                                    // and B, leave A with id 9 and B untouched.
                                    for(ExternalService service : services){
                                        if(usedService.getType().equals(service.mType)){
                                            service.setId(usedService.getId());
                                            service.setIdName(usedService.getIdName());
                                        }
                                    }
                                }
                                result.response = response.body();
                            }
                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public void onFailure(Call<GetExternalServicesResponse> call, Throwable t) {
                            // A failure with no usable answer is posted as an event built from the
                            // Throwable instead of a status code.
                            GetExternalServicesEvent result = new GetExternalServicesEvent(t);
                            EventBus.getDefault().post(result);
                        }
                    });
                } else if (ACTION_SET_SERVICE.equals(action)) {

                    // getParcelableExtra returns null if the intent was built without
                    // EXTRA_service; the value is passed on to SetObjectExternalService as it is.
                    SetObjectExternalServiceRequest extService = intent.getParcelableExtra(CloudServiceIntentService.EXTRA_service);

                    Call<AppRestResult> call = appRest.SetObjectExternalService(extService);
                    call.enqueue(new Callback<AppRestResult>() {
                        @Override
                        public void onResponse(Call<AppRestResult> call, Response<AppRestResult> response) {
                            SetObjectExternalServiceEvent result;
                            if (response.errorBody() != null) {
                                result = appRestService.getErrorResult(SetObjectExternalServiceEvent.class, response);
                                if (result == null) return;
                            } else {
                                result = new SetObjectExternalServiceEvent(response.code(), response.message());
                                result.result = response.body();
                            }
                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public void onFailure(Call<AppRestResult> call, Throwable t) {
                            SetObjectExternalServiceEvent result = new SetObjectExternalServiceEvent(t);
                            EventBus.getDefault().post(result);
                        }
                    });
                } else if (ACTION_GET_SERVICES_ACCESS.equals(action)) {
                    String serviceType = intent.getStringExtra(CloudServiceIntentService.EXTRA_service_type);
                    // Unlike the services call, the auth type and reference here come from the
                    // inherited getLocaleTag and getTranslationsDir rather than from extras, so
                    // the caller only chooses the service type.
                    String authType = getLocaleTag();
                    String reference = getTranslationsDir();
                    Call<GetObjectExternalServiceAccessResponse> call = appRest.GetObjectExternalServiceAccess(authType, reference, serviceType);
                    call.enqueue(new Callback<GetObjectExternalServiceAccessResponse>() {
                        @Override
                        public void onResponse(Call<GetObjectExternalServiceAccessResponse> call, Response<GetObjectExternalServiceAccessResponse> response) {
                            ExternalServiceAccessEvent result;
                            if (response.errorBody() != null) {
                                result = appRestService.getErrorResult(ExternalServiceAccessEvent.class, response);
                                if (result == null) return;
                            } else {
                                result = new ExternalServiceAccessEvent(response.code(), response.message());
                                // The access response body is handed to subscribers unchanged,
                                // with no merging as in the services branch.
                                result.response = response.body();
                            }
                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public void onFailure(Call<GetObjectExternalServiceAccessResponse> call, Throwable t) {
                            ExternalServiceAccessEvent result = new ExternalServiceAccessEvent(t);
                            EventBus.getDefault().post(result);
                        }
                    });
                } else if (ACTION_REFRESH_SERVICES.equals(action)) {
                    String serviceType = intent.getStringExtra(CloudServiceIntentService.EXTRA_service_type);
                    String authType = getLocaleTag();
                    String reference = getTranslationsDir();
                    // Takes the same three inputs as the access call but posts a
                    // RefreshExternalServicesResult that carries the plain AppRestResult.
                    Call<AppRestResult> call = appRest.RefreshExternalServicesConfig(authType, reference, serviceType);
                    call.enqueue(new Callback<AppRestResult>() {
                        @Override
                        public void onResponse(Call<AppRestResult> call, Response<AppRestResult> response) {
                            RefreshExternalServicesResult result;
                            if (response.errorBody() != null) {
                                result = appRestService.getErrorResult(RefreshExternalServicesResult.class, response);
                                if (result == null) return;
                            } else {
                                result = new RefreshExternalServicesResult(response.code(), response.message());
                                result.result = response.body();
                            }
                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public void onFailure(Call<AppRestResult> call, Throwable t) {
                            RefreshExternalServicesResult result = new RefreshExternalServicesResult(t);
                            EventBus.getDefault().post(result);
                        }
                    });
                } else if (ACTION_SAVE_CAMERAMANGER_ACCOUNT.equals(action)) {
                    String password = intent.getStringExtra(CloudServiceIntentService.EXTRA_password);
                    String username = intent.getStringExtra(CloudServiceIntentService.EXTRA_username);
                    // The request object is assembled here in the handler, so
                    // startSaveCameraManagerAccount only has to pass the two credentials through
                    // the intent.
                    SaveCameraManagerAccountRequest request = new SaveCameraManagerAccountRequest();
                    // Auth type and reference are filled from the same inherited helpers as in the
                    // access, refresh and camera calls.
                    request.setAuthType(getLocaleTag());
                    request.setReference(getTranslationsDir());
                    request.setExternalPassword(password);
                    request.setExternalUser(username);

                    Call<AppRestResult> call = appRest.SaveCameraManagerAccount(request);
                    call.enqueue(new Callback<AppRestResult>() {
                        @Override
                        public void onResponse(Call<AppRestResult> call, Response<AppRestResult> response) {
                            CloudServiceAddEvent result;
                            if (response.errorBody() != null) {
                                // An error answer becomes a CloudServiceAddEvent through
                                // getErrorResult, and a null result again means no event is
                                // posted.
                                result = appRestService.getErrorResult(CloudServiceAddEvent.class, response);
                                if (result == null) return;
                            } else {
                                result = new CloudServiceAddEvent(response.code(), response.message());
                                result.result = response.body();
                            }
                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public void onFailure(Call<AppRestResult> call, Throwable t) {
                            CloudServiceAddEvent result = new CloudServiceAddEvent(t);
                            EventBus.getDefault().post(result);
                        }
                    });
                } else if (ACTION_VIEW_CAMERA.equals(action)) {
                    String username = intent.getStringExtra(CloudServiceIntentService.EXTRA_username);
                    String authType = getLocaleTag();
                    String reference = getTranslationsDir();
                    // ViewCamera takes the username between the auth type and the reference, an
                    // order unlike the access and refresh calls, where the reference directly
                    // follows the auth type.
                    Call<ViewCameraResponse> call = appRest.ViewCamera(authType, username, reference);
                    call.enqueue(new Callback<ViewCameraResponse>() {
                        @Override
                        public void onResponse(Call<ViewCameraResponse> call, Response<ViewCameraResponse> response) {
                            CameraResponseEvent result;
                            if (response.errorBody() != null) {
                                result = appRestService.getErrorResult(CameraResponseEvent.class, response);
                                if (result == null) return;
                            } else {
                                result = new CameraResponseEvent(response.code(), response.message());
                                result.response = response.body();
                            }
                            EventBus.getDefault().post(result);
                        }

                        @Override
                        public void onFailure(Call<ViewCameraResponse> call, Throwable t) {
                            CameraResponseEvent result = new CameraResponseEvent(t);
                            EventBus.getDefault().post(result);
                        }
                    });
                } else if (ACTION_VIEW_RECORDINGS.equals(action)) {
                    String cameraId = intent.getStringExtra(CloudServiceIntentService.EXTRA_CAMERA_ID);
                    // The -1 default applies only when the extra is missing; startViewRecordings
                    // always stores the port it was given.
                    int port = intent.getIntExtra(CloudServiceIntentService.EXTRA_PORT, -1);
                    String serverIp = intent.getStringExtra(CloudServiceIntentService.EXTRA_SERVER_IP);
                    String sessionId = intent.getStringExtra(CloudServiceIntentService.EXTRA_SESSION_ID);
                    String userId = intent.getStringExtra(CloudServiceIntentService.EXTRA_USER_ID);
                    // Every value is placed into the URL as given, without URL encoding; %s writes
                    // the int port as decimal digits and a missing string extra as the text null.
                    // With serverIp host and port 8443, the authority part becomes host:8443. A
                    // port of -1 makes the string an invalid URL, and Request.Builder.url then
                    // throws IllegalArgumentException here in onHandleIntent.
                    String url = String.format(
                        "https://%s:%s/api/motrec/getRecordingsNew?camera_id=%s&session_id=%s&user_id=%s",
                        serverIp,
                        port,
                        cameraId,
                        sessionId,
                        userId);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    // A new client with OkHttp's default settings is built for each request and
                    // shares nothing with appRest.
                    OkHttpClient client = new OkHttpClient().newBuilder()
                            .build();
                    // OkHttp runs these callbacks on its own background threads, so the parsing
                    // below happens off the main thread and the event is posted from that thread.
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException exception) {
                            // onFailure covers connection problems, timeouts and cancellation; the
                            // IOException is logged and posted inside the event.
                            Log.e(LOG_TAG, "Failed to get recordings", exception);
                            EventBus.getDefault().post(new CameraRecordingsEvent(exception));
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            // The event is created with the HTTP code before the body is read, so
                            // a non-2xx answer is still parsed as XML and posted with its code;
                            // the message is always empty.
                            CameraRecordingsEvent result = new CameraRecordingsEvent(response.code(), "");
                            try {
                                XmlPullParser parser = Xml.newPullParser();
                                // With namespace processing off, a prefixed element keeps its
                                // prefix in getName, so only an element named exactly Interval is
                                // matched.
                                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                                // A null encoding lets the parser detect the encoding from the
                                // stream itself.
                                parser.setInput(response.body().byteStream(), null);
                                // nextTag skips leading whitespace and stops on the root start
                                // tag, throwing XmlPullParserException if anything else comes
                                // first. Because the loop below starts after this tag, a root
                                // element named Interval is never collected.
                                parser.nextTag();

                                List<Interval> entries = new ArrayList<>();

                                // Intervals are collected from any depth, in document order.
                                // getName is only dereferenced on START_TAG events, since for text
                                // events it returns null.
                                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                                    String name = parser.getName();
                                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                                        if (name.equals("Interval")) {
                                            Interval interval = new Interval();
                                            // Attributes may come in any order. start and end are
                                            // parsed only when present and non-empty, so an absent
                                            // one leaves the Interval's default value; server and
                                            // content-type are copied as strings, and any other
                                            // attribute is ignored.
                                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                                switch (parser.getAttributeName(i)) {
                                                    case "start":
                                                        if (parser.getAttributeValue(i) != null && !parser.getAttributeValue(i).isEmpty()) {
                                                            // Long.parseLong throws NumberFormatException on
                                                            // non-numeric text. Only XmlPullParserException is
                                                            // caught here, so that exception leaves onResponse
                                                            // after the finally block and no event is posted.
                                                            interval.start = Long.parseLong(parser.getAttributeValue(i));
                                                        }
                                                        break;
                                                    case "end":
                                                        if (parser.getAttributeValue(i) != null && !parser.getAttributeValue(i).isEmpty()) {
                                                            interval.end = Long.parseLong(parser.getAttributeValue(i));
                                                        }
                                                        break;
                                                    case "server":
                                                        interval.server = parser.getAttributeValue(i);
                                                        break;
                                                    case "content-type":
                                                        interval.contentType = parser.getAttributeValue(i);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            entries.add(interval);
                                        }
                                    }
                                }
                                // The list is attached only after the whole document has been
                                // read; after a parse error intervals stays unset, while the event
                                // with the code is still posted.
                                result.intervals = entries;
                            } catch (XmlPullParserException exception) {
                                Log.e(LOG_TAG, "Exception occurred while parsing", exception);
                            } finally {
                                // Closing in finally releases the body and its connection whether
                                // parsing finished or threw.
                                response.close();
                            }
                            EventBus.getDefault().post(result);
                        }
                    });
                } else if (ACTION_GET_SERVER_INFO.equals(action)) {
                    String serverId = intent.getStringExtra(CloudServiceIntentService.EXTRA_SERVER_ID);
                    String sessionId = intent.getStringExtra(CloudServiceIntentService.EXTRA_SESSION_ID);
                    String userId = intent.getStringExtra(CloudServiceIntentService.EXTRA_USER_ID);
                    int port = intent.getIntExtra(CloudServiceIntentService.EXTRA_PORT, -1);
                    String serverIp = intent.getStringExtra(CloudServiceIntentService.EXTRA_SERVER_IP);
                    // Built the same way as the recordings URL, with server_id in place of
                    // camera_id, so the same rules for null values and the port apply.
                    String url = String.format(
                            "https://%s:%s/api/account/getServerInfo?server_id=%s&session_id=%s&user_id=%s",
                            serverIp,
                            port,
                            serverId,
                            sessionId,
                            userId);
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    OkHttpClient client = new OkHttpClient().newBuilder()
                            .build();
                    client.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException exception) {
                            Log.e(LOG_TAG, "Failed to get recordings", exception);
                            // A connection failure is posted as a ServerInfoResult wrapping the
                            // IOException.
                            EventBus.getDefault().post(new ServerInfoResult(exception));
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                            // As with the recordings, the code is recorded first and the body is
                            // parsed whatever the status.
                            ServerInfoResult result = new ServerInfoResult(response.code(), "");
                            try {
                                XmlPullParser parser = Xml.newPullParser();
                                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                                parser.setInput(response.body().byteStream(), null);
                                parser.nextTag();

                                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                                    String name = parser.getName();
                                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                                        // Each ServerInfo element yields a fresh ObjectDetail; if
                                        // the document holds several, result.objectDetail ends up
                                        // with the last one, and with none it is never set.
                                        if (name.equals("ServerInfo")) {
                                            ObjectDetail detail = new ObjectDetail();
                                            String tag;
                                            String text;
                                            // read the child elements until the closing ServerInfo tag
                                            while (parser.next() != XmlPullParser.END_TAG) {
                                                // Each pass expects to stand on a child start tag:
                                                // it keeps the name and steps once. If that step
                                                // lands on text, it takes the text and moves on to
                                                // the child's end tag, so the next step reaches the
                                                // following child or the closing ServerInfo tag.
                                                // Traced on ServerInfo holding ServerId 7 and then
                                                // Type x, the passes set serverId to 7 and type to
                                                // x, and the loop stops at the ServerInfo end tag.
                                                // The name and text line up this way when each child
                                                // directly follows the previous one.
                                                tag = parser.getName();
                                                text = "";
                                                // An empty child steps straight to its own end tag,
                                                // so text stays empty and the child sets nothing.
                                                if (parser.next() == XmlPullParser.TEXT) {
                                                    text = parser.getText();
                                                    parser.nextTag();
                                                }
                                                // Empty or missing text skips the switch, so the
                                                // field keeps ObjectDetail's default value.
                                                if (text != null && !text.isEmpty()) {
                                                    // Numeric tags go through Integer.parseInt, where a
                                                    // NumberFormatException behaves as for the interval
                                                    // times; string tags are copied, and any tag not
                                                    // listed is ignored because the switch has no
                                                    // default.
                                                    switch (tag) {
                                                        case "ServerId":
                                                            detail.serverId = Integer.parseInt(text);
                                                            break;
                                                        case "Type":
                                                            detail.type = text;
                                                            break;
                                                        case "Name":
                                                            detail.name = text;
                                                            break;
                                                        case "GlobalIp":
                                                            detail.globalIp = text;
                                                            break;
                                                        case "LocalIp":
                                                            detail.localIp = text;
                                                            break;
                                                        case "EclipsIp":
                                                            detail.eclipsIp = text;
                                                            break;
                                                        case "HttpPort":
                                                            detail.httpPort = Integer.parseInt(text);
                                                            break;
                                                        case "HttpsPort":
                                                            detail.httpsPort = Integer.parseInt(text);
                                                            break;
                                                        case "MotionPort":
                                                            detail.motionPort = Integer.parseInt(text);
                                                            break;
                                                        case "RtspPort":
                                                            detail.rtspPort = Integer.parseInt(text);
                                                            break;
                                                        case "EclipsPort":
                                                            detail.eclipsPort = Integer.parseInt(text);
                                                            break;
                                                        case "HttpLocalPort":
                                                            detail.httpLocalPort = Integer.parseInt(text);
                                                            break;
                                                    }
                                                }
                                            }
                                            // Assigned after the inner loop, so the detail holds
                                            // every field read before the ServerInfo end tag.
                                            result.objectDetail = detail;
                                        }
                                    }
                                }
                            } catch (XmlPullParserException exception) {
                                Log.e(LOG_TAG, "Exception occurred while parsing", exception);
                            } finally {
                                // Closed in finally for the same reason as in the recordings
                                // branch.
                                response.close();
                            }
                            // Posted even when parsing failed; a parse error before the first
                            // ServerInfo is complete leaves objectDetail unset, and only the code
                            // tells the subscriber what came back.
                            EventBus.getDefault().post(result);
                        }
                    });
                }
            }
        }
    }
}
