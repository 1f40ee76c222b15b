/*
 * Decides, when OkHttp reports an authentication challenge, whether to log in again and retry the
 * failed request. authenticate filters out disabled auto-login, challenges on the login path
 * itself, non-401 codes and too many recent attempts. Otherwise doAuthRequest posts the listener's
 * email and password as JSON to the endpoint's Login path and returns its Set-Cookie value, which
 * is put on a copy of the original request as its Cookie header. Retry state lives in fields
 * shared by all calls and guarded by the synchronized authenticate method. Returning null tells
 * OkHttp to stop and hand the failing response to the caller.
 */
package eu.dorrivik.service2;

import android.content.Context;
import android.util.Log;

import okhttp3.Authenticator;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;

import eu.dorrivik.service2.request.LoginRequest;

import java.io.IOException;
import java.util.Calendar;

public class AppRestAuthenticator implements Authenticator {
    private final static String LOGIN_PATH = "/AppRestService/Login";
    private static final String LOG_TAG = AppRestAuthenticator.class.getSimpleName();
    /**
     * Attempts closer together than this share one retry counter. Because mLastLoginTry is updated
     * on every call, even ones that abort, calls at 0, 2, 4, 6 and 8 seconds use up all five
     * tries. A call at 9 seconds is then refused, and the counter only restarts after a gap of
     * more than 10 seconds.
     */
    private final long TIMEOUT_RESET_TIME_MS = 1000 * 10;
    private final int MAX_RETRY_COUNT = 5;
    private final AppRestService mAppRestService;
    private final Context mContext;
    private long mLastLoginTry;
    private int mRetryCount;
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

    public AppRestAuthenticator(AppRestService pService, Context pContext) {
        this.mContext = pContext;
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        mAppRestService = pService;
    }

    /**
     * Prefers the service's own client, so the login shares its cookie jar and timeouts. The bare
     * fallback with the logging interceptor is built anew on each call.
     */
    private OkHttpClient getClient() {
        OkHttpClient client = mAppRestService.getClient();
        //Create one if it is missing
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        }
        return client;
    }

    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        if (mAppRestService.getConfig() == null ||															//no conf set ?
                !mAppRestService.getConfig().isAutoLogin()) {												//auto login enabled ?
            Log.w(LOG_TAG, "Aborting: GetConfig is null [" + (mAppRestService.getConfig() == null)						//no conf set ?
                    + "] Is auto login[" + (mAppRestService.getConfig() != null && mAppRestService.getConfig().isAutoLogin()) + "]");	//auto login enabled ?
            return null;
        }

        // Stops a failed login from starting another login. This only matches when the configured
        // endpoint's path is /AppRestService/, since the login URL is built as the endpoint plus
        // Login.
        if (LOGIN_PATH.equals(response.request().url().encodedPath())) {									//are we trying to login ?
            Log.w(LOG_TAG, "Aborting: is same path");														//give up, we have failed to authenticate
            return null;
        }

        Log.d(LOG_TAG, response.request().url().encodedPath());

        if ((Calendar.getInstance().getTimeInMillis() - mLastLoginTry) > TIMEOUT_RESET_TIME_MS) {			//reset retry count ?
            mRetryCount = 0;
        }

        mLastLoginTry = Calendar.getInstance().getTimeInMillis();											//save current time in ms
        if (MAX_RETRY_COUNT <= mRetryCount) {																//retried too often ?
            Log.w(LOG_TAG, "Max retry reached, aborting");													//give up, we have failed to authenticate
            return null;
        }
        // The attempt is counted before the status check, so non-401 challenges also use up
        // retries.
        mRetryCount++;

        if (response.code() != 401) {																		//is response something we can't do ...
            Log.w(LOG_TAG, "Aborting: response code " + response.code());
            return null;
        }

        String auth = doAuthRequest();												//try to re-authenticate
        if (auth != null) {
            mRetryCount = 0;
            // A successful login clears the counter, and header replaces any Cookie already on the
            // request.
            return response.request().newBuilder().header("Cookie", auth).build();
        }
        Log.w(LOG_TAG, "Aborting: auth token is null");									//give up, we have failed to authenticate
        return null;
    }

    private String doAuthRequest() {
        final String reloginEndPoint = mAppRestService.getConfig().getEndPoint() + "Login";
        final Gson gson = new Gson();
        final LoginRequest request = new LoginRequest(mContext);
        final String pass = mAppRestService.getPassword();
        final String email = mAppRestService.getEmail();
        // Without a listener both values are null, so no request is sent.
        if (pass == null || email == null) {
            Log.d(LOG_TAG, "Can't do auth request. No pass or email [" + (pass != null) + "][" + email + "]");
            return null;
        }
        request.setEmail(email);
        request.setPassword(pass);
        request.getInfo().setAppType(mAppRestService.getConfig().getAppType());
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(request));

        final Request httpRequest = new Request.Builder().url(reloginEndPoint).method("POST", body).build();
        Response authResponse = null;
        try {
            authResponse = getClient().newCall(httpRequest).execute();
            if (authResponse.code() == 200) {
                Log.d(LOG_TAG, "Returning cookie");
                return authResponse.header("Set-Cookie");
            }
            Log.d(LOG_TAG, "Auth is done");
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException occured", e);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception occured", e);
        } finally {
            if (authResponse != null) {
                authResponse.body().close();
            }
        }
        Log.w(LOG_TAG, "Authenticating failed");
        return null;
    }
}
