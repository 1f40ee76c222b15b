/*
 * Sends this device's push token to the server when started with the register action, and does
 * nothing for unregister. The static starters queue an intent; onHandleIntent reads the token from
 * the application's setup, wraps it with the app type in a request and enqueues it through
 * RestApiClient. The result only reaches the log, so no caller learns whether registration
 * succeeded.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import eu.dorrivik.service2.request.RegisterPushIdentifierRequest;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.malert.mobile.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GcmRegisterService extends AppIntentService {
    private static final String logTag = GcmRegisterService.class.getSimpleName();

    /**
     * Queues a register intent; the action string must match the literal compared in
     * onHandleIntent, or the intent is silently ignored.
     */
    public static void startRegistration(Context context) {
        Intent intent = new Intent(context, GcmRegisterService.class);
        intent.setAction("register");
        context.startService(intent);
    }

    public static void startUnregistration(Context context) {
        Intent intent = new Intent(context, GcmRegisterService.class);
        intent.setAction("unregister");
        context.startService(intent);
    }

    public GcmRegisterService() {
        super("GcmRegisterService");
    }

    public GcmRegisterService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored, and so is any action other than the two known ones.
        if (intent != null) {
            final String action = intent.getAction();
            if ("register".equals(action)) {
                // Casts the application context to Dorrivik, so this service only works
                // inside that application class.
                final String deviceToken = ((Dorrivik) getApplicationContext()).getAppSetup().getFirebaseToken();
                Log.i(logTag, "GCM Registration Token received");

                // The version code is only written to the log; it is not put into the request.
                final int appVersion = getAppVersionCode();
                Log.i(logTag, "Saving regId on app version " + appVersion);

                RegisterPushIdentifierRequest request = new RegisterPushIdentifierRequest();
                request.setAppType(getBaseContext().getString(R.string.dorrivik_app_type));
                request.setPushIdentifier(deviceToken);

                Call<Void> registerCall = RestApiClient.RegisterPushIdentifier(request);
                // The call is asynchronous, so onHandleIntent returns right after enqueueing and
                // the callbacks only log. A non-2xx reply arrives in onResponse, while network or
                // conversion errors arrive in onFailure.
                registerCall.enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            Log.v(logTag, "Succesfully send the GCM identifier to the server");
                        } else {
                            Log.e(logTag, "Failed to register the GCM identifier, HTTP status " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Log.e(logTag, "Failed to register the GCM identifier", t);
                    }
                });
            } else if ("unregister".equals(action)) {
                // nothing is done on unregistration
            }
        }
    }

    private int getAppVersionCode() {
        try {
            // Looks up this app's own package. A NameNotFoundException is rethrown as a
            // RuntimeException, which aborts handling of the current intent.
            PackageInfo packageInfo = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
