/*
 * Runs login, password change, logout and credential validation against the REST API, each
 * selected by an intent action string. onHandleIntent picks the branch, builds the request from
 * the intent extras and enqueues an asynchronous Retrofit call, so the method returns before the
 * server answers. Each callback turns the answer into a result object and posts it on the default
 * EventBus, which is how callers learn the outcome. An error result that comes back null yields no
 * event. The static starters build the intents whose action and extra names onHandleIntent reads,
 * so both sides must use the same strings.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Context;
import android.content.Intent;

import eu.dorrivik.service2.request.ChangePasswordRequest;
import eu.dorrivik.service2.request.LoginRequest;
import eu.dorrivik.service2.response.ChangePasswordResponse;

import nl.dorrivik.dorrivik.service.result.ApiResponse;
import nl.dorrivik.dorrivik.service.result.ChangePasswordResponse2;
import nl.dorrivik.dorrivik.service.result.LogoffEvent;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationIntentService extends AppIntentService {

    private static final String TAG = "AuthenticationIntentService";

    public AuthenticationIntentService(String name) {
        super(name);
    }

    /**
     * A no-argument constructor lets the platform create the service from its manifest
     * declaration.
     */
    public AuthenticationIntentService() {
        super("AuthenticationIntentService");
    }
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without an action are ignored. Matching is by exact string, and an unknown
        // action falls through every branch and does nothing.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        if ("nl.dorrivik.dorrivik.service.action.LOG_USER".equals(action)) {
            final String password = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.PASSWORD");
            final String username = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.USERNAME");
            final String captcha = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.CAPTCHA");
            LoginRequest request = new LoginRequest(getBaseContext());

            request.setEmail(username);
            request.setPassword(password);
            request.getInfo().setAppType(getBaseContext().getString(R.string.dorrivik_app_type));
            // The captcha is set whenever the extra is present, even if it is empty. startLogin
            // always puts the extra, so it is null only when the caller passed null.
            if (captcha!=null) {
                request.setCaptcha(captcha);
            }


            Call<Void> apiResponseCall = RestApiClient.Login(request);
            apiResponseCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    ApiResponse result;

                    // Retrofit fills errorBody only for non-2xx responses. getErrorResult builds
                    // the result from it, and a null result ends the callback without posting, so
                    // listeners get no event.
                    if (response.errorBody() != null) {
                        result = appRestService.getErrorResult(ApiResponse.class, response);
                        if (result == null) return;

                    } else {
                        result = new ApiResponse(response.code(), response.message());
                        // The Set-Cookie header is kept as the result value. OkHttp's Headers.get
                        // returns the last one if the server sends several, and null if there is
                        // none.
                        result.value = response.headers().get("Set-Cookie");
                    }
                    EventBus.getDefault().post(result);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Network or conversion failures still post a result built from the throwable,
                    // so listeners hear back in that case.
                    ApiResponse result = new ApiResponse(t);
                    EventBus.getDefault().post(result);
                }
            });

            return;
        }
        if ("nl.dorrivik.dorrivik.service.action.ACTION_CHANGE_PASSWORD".equals(action)) {
            final String newPassword = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.NEW_PASSWORD");
            final String captcha = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.CAPTCHA");

            // The old password is not in the intent. It is read from UserSession, passed through
            // KeyStoreCrypto.decrypt and then sent.
            String oldPasswordEnc = UserSession.getEncryptedPassword();
            String oldPassword = KeyStoreCrypto.decrypt(getBaseContext(), oldPasswordEnc);
            ChangePasswordRequest request = new ChangePasswordRequest();

            request.setNewPassword(newPassword);
            request.setOldPassword(oldPassword);
            // Unlike login, an empty captcha is left unset here.
            if (captcha!=null && !captcha.isEmpty() ) {
                request.setCaptcha(captcha);
            }

            Call<ChangePasswordResponse> apiResponseCall = RestApiClient.ChangePassword(request);
            apiResponseCall.enqueue(new Callback<ChangePasswordResponse>() {
                @Override
                public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                    ChangePasswordResponse2 result;

                    if (response.errorBody() != null) {
                        result = appRestService.getErrorResult(ChangePasswordResponse2.class, response);
                        if (result == null) return;
                    } else {
                        result = new ChangePasswordResponse2(response.code(), response.message());
                        // The parsed ChangePasswordResponse body rides along in the result.
                        result.response = response.body();
                    }
                    EventBus.getDefault().post(result);
                }

                @Override
                public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                    ChangePasswordResponse2 result = new ChangePasswordResponse2(t);
                    EventBus.getDefault().post(result);
                }
            });

            return;
        }
        if ("nl.dorrivik.dorrivik.service.action.LOG_OFF_USER".equals(action)) {

            Call<Void> apiResponseCall = RestApiClient.Logout();
            apiResponseCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    LogoffEvent result;
                    if (response.errorBody() != null) {
                        result = appRestService.getErrorResult(LogoffEvent.class, response);
                    } else {
                        result = new LogoffEvent(response.code(), response.message());
                    }
                    // LocationService is stopped on any HTTP answer, success or error, and before
                    // the null check, so it stops even when no event is posted. A network failure
                    // in onFailure leaves it running.
                    Intent serviceIntent = new Intent(getBaseContext(), LocationService.class);
                    stopService(serviceIntent);
                    if (result == null) return;
                    EventBus.getDefault().post(result);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    LogoffEvent result = new LogoffEvent(t);
                    EventBus.getDefault().post(result);
                }
            });

            return;
        }
        // This builds the same request as login but sends it to Validate, and the success result
        // carries no cookie.
        if ("nl.dorrivik.dorrivik.service.action.VALIDATE".equals(action)) {
            final String password = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.PASSWORD");
            final String username = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.USERNAME");
            final String captcha = intent.getStringExtra("nl.dorrivik.dorrivik.service.extra.CAPTCHA");
            LoginRequest request = new LoginRequest(getBaseContext());

            request.setEmail(username);
            request.setPassword(password);
            request.getInfo().setAppType(getBaseContext().getString(R.string.dorrivik_app_type));
            if (captcha!=null) {
                request.setCaptcha(captcha);
            }


            Call<Void> apiResponseCall = RestApiClient.Validate(request);
            apiResponseCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    ApiResponse result;

                    if (response.errorBody() != null) {
                        result = appRestService.getErrorResult(ApiResponse.class, response);
                        if (result == null) return;

                    } else {
                        result = new ApiResponse(response.code(), response.message());
                    }
                    EventBus.getDefault().post(result);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    ApiResponse result = new ApiResponse(t);
                    EventBus.getDefault().post(result);
                }
            });

            return;
        }
    }


    /**
     * The argument order is password then username. The captcha extra is always put, possibly as
     * null.
     */
    public static void startLogin(Context context, String password, String username, String captcha) {
        Intent intent = new Intent(context, AuthenticationIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.LOG_USER");
        intent.putExtra("nl.dorrivik.dorrivik.service.extra.PASSWORD", password);
        intent.putExtra("nl.dorrivik.dorrivik.service.extra.USERNAME", username);
        intent.putExtra("nl.dorrivik.dorrivik.service.extra.CAPTCHA", captcha);
        context.startService(intent);
    }
    /**
     * Only the new password and the captcha travel in the intent; the old one is taken from the
     * session when the intent is handled.
     */
    public static void startChangePassword(Context context, String newPassword, String captcha) {
        Intent intent = new Intent(context, AuthenticationIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.ACTION_CHANGE_PASSWORD");
        intent.putExtra("nl.dorrivik.dorrivik.service.extra.NEW_PASSWORD", newPassword);
        intent.putExtra("nl.dorrivik.dorrivik.service.extra.CAPTCHA", captcha);
        context.startService(intent);
    }

    /**
     * Starts the service with the log-off action and no extras, so it runs the logout branch.
     */
    public static void loadTranslations(Context context) {
        Intent intent = new Intent(context, AuthenticationIntentService.class);
        intent.setAction("nl.dorrivik.dorrivik.service.action.LOG_OFF_USER");
        context.startService(intent);
    }
}
