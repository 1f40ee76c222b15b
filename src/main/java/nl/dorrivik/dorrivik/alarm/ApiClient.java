/*
 * Registers this device with the service for the current client and caches the resulting long-term
 * key. registerDevice returns the stored key at once when one exists. Otherwise it calls the REST
 * endpoint on the io scheduler, lets ClientResponseMapper turn error responses into errors, has
 * TokenConsumer save the body as the new key, and emits that body on the main thread.
 */
package nl.dorrivik.dorrivik.alarm;

import android.text.TextUtils;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import io.reactivex.Observable;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;

import retrofit2.Response;

public final class ApiClient extends ApiBase {
    private static final io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    private static final io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
    AccountSettings accountSettings;
    private final AppSetup appSetup;

    @Inject
    public ApiClient(Dorrivik dorrivik, AppRestService appRestService, AppRest appRest, AccountSettings accountSettings, AppSetup appSetup) {
        super(dorrivik, appRestService, appRest);
        this.accountSettings = accountSettings;
        this.appSetup = appSetup;
    }

    public final Observable<String> registerDevice() {
        // TextUtils.isEmpty treats both null and "" as absent, so either leads to a new
        // registration request.
        if (!TextUtils.isEmpty(this.accountSettings.getLongTermKey())) {
            return Observable.just(this.accountSettings.getLongTermKey());
        }
        return this.rest.RegisterMobileDeviceObservable(this.accountSettings.currentClient, this.appSetup.uuid).map(new ClientResponseMapper(this)).doOnNext(new TokenConsumer(this)).map(response -> ((Response) response).body()).subscribeOn(ioScheduler).observeOn(mainScheduler);
    }
}
