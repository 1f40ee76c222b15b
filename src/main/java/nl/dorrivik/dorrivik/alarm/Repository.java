/*
 * Runs the login sequence: log in, fetch and store alarm details, register the push token, then
 * register the device. login builds this as one flatMap chain, so each step starts only after the
 * previous one emits, and an error in any step ends the chain. The emitted value is the long-term
 * key from registerDevice.
 */
package nl.dorrivik.dorrivik.alarm;

import android.content.Context;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;
import eu.dorrivik.service2.model.AlarmObjectDetails;
import eu.dorrivik.service2.request.LoginRequest;

import io.reactivex.Observable;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.Dorrivik;

public final class Repository extends ApiBase {
    static final io.reactivex.Scheduler mainScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    static final io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
    Context context;
    private ApiSession apiSession;
    ApiClient apiClient;

    @Inject
    public Repository(Dorrivik dorrivik, AppRestService appRestService, AppRest appRest, ApiSession apiSession, ApiClient apiClient) {
        super(dorrivik, appRestService, appRest);
        this.context = dorrivik;
        this.apiSession = apiSession;
        this.apiClient = apiClient;
    }

    /**
     * flatMap needs an ObservableSource; the observable is returned unchanged.
     */
    static final io.reactivex.ObservableSource asSource(Observable source) throws Exception {
        return source;
    }

    public final Observable<String> login(LoginRequest request) {
        Observable loginObs = this.rest.LoginObservable(request).map(new ObjectErrorMapper(this));
        // Resume with the mapped connection error when the login call fails
        TimeoutErrorMapper timeoutErrorMapper = new TimeoutErrorMapper(this);
        // Placed before the flatMaps, this handler sees only failures of the login call and its
        // error check, not errors from the later steps.
        Observable resumedObs = loginObs.onErrorResumeNext(timeoutErrorMapper);
        // Building the details observable does not subscribe to it; that happens inside the first
        // flatMap, only after login emits.
        Observable<AlarmObjectDetails> alarmDetails = this.apiSession.getAlarmDetails();
        return resumedObs.flatMap(new LoginAlarmMapper(alarmDetails)).flatMap(new RegisterPushFunction(this))
                .flatMap(new RegisterDeviceFunction(this)).subscribeOn(ioScheduler).observeOn(mainScheduler);
    }

}
