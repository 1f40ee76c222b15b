/*
 * Supplies a Repository by resolving the REST service, REST client, ApiSession and ApiClient and
 * passing them to ServiceModule.createSyncService. Its constructor is public and there is no
 * create(). Two of its inputs are themselves built from a REST service and client, so resolving
 * them may pull in further providers.
 */
package nl.dorrivik.dorrivik.appconfig;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.alarm.Repository;

public final class SyncServiceFactory
        implements Factory<Repository> {

    private ServiceModule module;

    private Provider<AppRestService> serviceProvider;
    private Provider<AppRest> restProvider;
    /**
     * ApiSession provider; the session is the third argument to createSyncService.
     */
    private Provider<ApiSession> authServiceProvider;
    private Provider<ApiClient> accountServiceProvider;

    public SyncServiceFactory(
            ServiceModule module,
            Provider<AppRestService> serviceProvider,
            Provider<AppRest> restProvider,
            Provider<ApiSession> authServiceProvider,
            Provider<ApiClient> accountServiceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.restProvider = restProvider;
        this.authServiceProvider = authServiceProvider;
        this.accountServiceProvider = accountServiceProvider;
    }

    @Override
    public final Repository get() {
        // Providers run in argument order on every call, so the ApiSession is obtained before the
        // ApiClient. A null Repository throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNull(
                module.createSyncService(
                        serviceProvider.get(),
                        restProvider.get(),
                        authServiceProvider.get(),
                        accountServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies
     * {@link
     * ServiceModule#createSyncService(
     * AppRestService, AppRest, ApiSession, ApiClient)}.
     */
    public static Repository proxyProvideSyncService(
            ServiceModule instance,
            AppRestService restService,
            AppRest appRest,
            ApiSession apiSession,
            ApiClient apiClient) {
        // Uses values the caller already holds; no provider runs and no null check is made.
        return instance.createSyncService(
                restService, appRest, apiSession, apiClient);
    }
}
