package nl.dorrivik.dorrivik.alarm;

import android.content.Context;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;
import eu.dorrivik.service2.model.AlarmObjectDetails;
import eu.dorrivik.service2.request.LoginRequest;

import io.b.g_2;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.Dorrivik;

public final class Repository extends ApiBase {
    static final io.b.l mainScheduler = io.b.a.b.a_2.a();
    static final io.b.l ioScheduler = io.b.g.a_2.a();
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
     * Returns its argument unchanged.
     */
    static final io.b.j asSource(g_2 g2) throws Exception {
        return g2;
    }

    /**
     * Emits the device's long-term key after login, alarm details, push registration and device
     * registration have completed in that order.
     */
    public final g_2<String> login(LoginRequest request) {
        g_2 loginObs = this.rest.LoginObservable(request).b(new ObjectErrorMapper(this));
        // Resume with the mapped connection error when the login call fails
        TimeoutErrorMapper timeoutErrorMapper = new TimeoutErrorMapper(this);
        io.b.e.b.b_2.a(timeoutErrorMapper, "resumeFunction is null");
        g_2 resumedObs = io.b.f.a_2.a(new io.b.e.e.b.k(loginObs, timeoutErrorMapper));
        // Built here before login runs. LoginAlarmMapper ignores the login result and returns this
        // same source.
        g_2<AlarmObjectDetails> alarmDetails = this.apiSession.getAlarmDetails();
        // Each later step ignores the value it receives, so only the order matters. The emitted
        // String comes from registerDevice.
        return resumedObs.a(new LoginAlarmMapper(alarmDetails)).a(new RegisterPushFunction(this))
                .a(new RegisterDeviceFunction(this)).b(ioScheduler).a(mainScheduler);
    }

}
