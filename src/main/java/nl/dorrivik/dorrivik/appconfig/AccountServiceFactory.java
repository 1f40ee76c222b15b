/*
 * Supplies an ApiClient by pulling four dependencies from their providers and handing them to
 * ServiceModule.createAccountService, which adds the Dorrivik instance held by that module. The
 * constructor is private, so instances come only from create(). get() resolves the providers on
 * each call. proxyProvideAccountService skips the providers and the null check when the caller
 * already holds the values.
 */
package nl.dorrivik.dorrivik.appconfig;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.alarm.ApiClient;

public final class AccountServiceFactory
        implements Factory<ApiClient> {

    /**
     * Module whose createAccountService does the actual construction; get() delegates to it.
     */
    private ServiceModule module;

    private Provider<AppRestService> serviceProvider;
    private Provider<AppRest> restProvider;
    private Provider<AccountSettings> dorrivikProvider;
    private Provider<AppSetup> appSetupProvider;

    private AccountServiceFactory(ServiceModule module,
                                  Provider<AppRestService> serviceProvider,
                                  Provider<AppRest> restProvider,
                                  Provider<AccountSettings> dorrivikProvider,
                                  Provider<AppSetup> appSetupProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
        this.restProvider = restProvider;
        this.dorrivikProvider = dorrivikProvider;
        this.appSetupProvider = appSetupProvider;
    }

    /**
     * Static entry point that wraps the module and providers without calling any of them, so
     * nothing is built until get().
     */
    public static Factory<ApiClient> create(ServiceModule module,
                                            Provider<AppRestService> serviceProvider,
                                            Provider<AppRest> restProvider,
                                            Provider<AccountSettings> dorrivikProvider,
                                            Provider<AppSetup> appSetupProvider) {
        return new AccountServiceFactory(module, serviceProvider, restProvider, dorrivikProvider,
                appSetupProvider);
    }

    @Override
    public final ApiClient get() {
        // Providers run in argument order (service, REST, settings, setup) on every call. A null
        // result from the module throws NullPointerException with the message below instead of
        // being returned.
        return dagger.internal.Preconditions.checkNotNull(
                module.createAccountService(
                        serviceProvider.get(),
                        restProvider.get(),
                        dorrivikProvider.get(),
                        appSetupProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies
     * {@link
     * ServiceModule#createAccountService(
     * AppRestService, AppRest, AccountSettings, AppSetup)}.
     */
    public static ApiClient proxyProvideAccountService(ServiceModule instance,
                                                       AppRestService restService,
                                                       AppRest appRest,
                                                       AccountSettings accountSettings,
                                                       AppSetup preferences) {
        // Direct call with no null check, so a null from the module passes through.
        return instance.createAccountService(restService, appRest, accountSettings, preferences);
    }
}
