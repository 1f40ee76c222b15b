package nl.dorrivik.dorrivik.alarm;

import android.text.TextUtils;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import io.b.g_2;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;

import retrofit2.Response;

public final class ApiClient extends ApiBase {
    private static final io.b.l mainScheduler = io.b.a.b.a_2.a();
    private static final io.b.l ioScheduler = io.b.g.a_2.a();
    AccountSettings accountSettings;
    private final AppSetup appSetup;

    @Inject
    public ApiClient(Dorrivik dorrivik, AppRestService appRestService, AppRest appRest, AccountSettings accountSettings, AppSetup appSetup) {
        super(dorrivik, appRestService, appRest);
        this.accountSettings = accountSettings;
        this.appSetup = appSetup;
    }

    /**
     * Returns the stored long-term key without a request when one exists. An empty string counts
     * as missing.
     */
    public final g_2<String> registerDevice() {
        if (!TextUtils.isEmpty(this.accountSettings.getLongTermKey())) {
            return g_2.a(this.accountSettings.getLongTermKey());
        }
        // Registers this install's uuid for the current client. TokenConsumer stores the returned
        // key, so later calls skip the request.
        return this.rest.RegisterMobileDeviceObservable(this.accountSettings.currentClient, this.appSetup.uuid).b(new ClientResponseMapper(this)).a(new TokenConsumer(this)).b(response -> ((Response) response).body()).b(ioScheduler).a(mainScheduler);
    }
}
