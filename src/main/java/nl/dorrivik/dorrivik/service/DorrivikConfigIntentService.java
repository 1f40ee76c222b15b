/*
 * Registers this device with the server when started with the CONFIG_REGISTER action and reports
 * the outcome on EventBus; any other action, or a null intent, does nothing. The request sends the
 * translations dir and the uuid from the application's setup. It runs asynchronously, so
 * onHandleIntent returns before the answer arrives. On success the response body is saved in
 * settings as the long-term key, and then a result carrying the same text is posted. An error body
 * is turned into a result by getErrorResult, and a null from it means nothing is posted.
 */
package nl.dorrivik.dorrivik.service;

import android.content.Intent;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.result.MobileRegisterResult;

import org.greenrobot.eventbus.EventBus;

public class DorrivikConfigIntentService extends AppIntentService {

    private static final String TAG = "DorrivikConfigIntentService";

    public DorrivikConfigIntentService() {
        super("ConfigIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("nl.dorrivik.dorrivik.service.action.CONFIG_REGISTER".equals(action)) {
                retrofit2.Call<String> result = RestApiClient.RegisterMobileDevice(getTranslationsDir(),
                        ((Dorrivik) getApplicationContext()).getAppSetup().uuid);
                result.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        MobileRegisterResult apiResult;
                        if (response.errorBody() != null) {
                            apiResult = appRestService.getErrorResult(MobileRegisterResult.class, response);
                            if (apiResult == null) return;
                        } else {
                            settings.setLongTermKey(response.body());
                            apiResult = new MobileRegisterResult(response.code(), response.message());
                            apiResult.text = response.body();
                        }

                        EventBus.getDefault().post(apiResult);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        // A failed call posts a result built from the Throwable and leaves the
                        // stored key untouched.
                        MobileRegisterResult apiResult = new MobileRegisterResult(t);
                        EventBus.getDefault().post(apiResult);
                    }
                });
            }
        }
    }
}
