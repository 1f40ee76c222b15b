/*
 * Supplies an ApiSession by resolving the REST service, REST client, account settings and session
 * from their providers and passing them to ServiceModule.createApiSession. Its constructor is
 * public and there is no create(), so it is built directly. get() resolves all four providers on
 * each call.
 */
package nl.dorrivik.dorrivik.appconfig;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.session.DorrivikSession;

public final class AuthServiceFactory
        implements Factory<ApiSession> {

    private ServiceModule module;

    private Provider<AppRestService> serviceProvider;
    private Provider<AppRest> restProvider;
    private Provider<AccountSettings> dorrivikProvider;
    /**
     * Session passed as the last argument; the module puts its own Dorrivik instance in front of
     * the others.
     */
    private Provider<DorrivikSession> sessionProvider;

    public AuthServiceFactory(
            ServiceModule module,
            Provider<AppRestService> serviceProvider,
            Provider<AppRest> restProvider,
            Provider<AccountSettings> dorrivikProvider,
            Provider<DorrivikSession> sessionProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.restProvider = restProvider;
        this.dorrivikProvider = dorrivikProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final ApiSession get() {
        // Providers run in argument order, and a null session throws NullPointerException with the
        // message below.
        return dagger.internal.Preconditions.checkNotNull(
                module.createApiSession(
                        serviceProvider.get(),
                        restProvider.get(),
                        dorrivikProvider.get(),
                        sessionProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies
     * {@link ServiceModule#createApiSession(
     * AppRestService, AppRest, AccountSettings, DorrivikSession)}
     */
    public static ApiSession proxyProvideAuthService(
            ServiceModule instance,
            AppRestService restService,
            AppRest appRest,
            AccountSettings accountSettings,
            DorrivikSession dorrivikSession) {
        // Same construction with values the caller holds; no provider runs and no null check is
        // made.
        return instance.createApiSession(
                restService, appRest, accountSettings, dorrivikSession);
    }
}
