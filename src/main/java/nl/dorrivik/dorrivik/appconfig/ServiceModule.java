/*
 * Constructs the REST-based services, putting its stored Dorrivik instance first in each
 * constructor call. The ApiSession and ApiClient built by createApiSession and
 * createAccountService are also inputs of createSyncService. Those two must therefore exist before
 * a Repository can be made.
 */
package nl.dorrivik.dorrivik.appconfig;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.alarm.ApiClient;
import nl.dorrivik.dorrivik.alarm.ApiSession;
import nl.dorrivik.dorrivik.alarm.Repository;
import nl.dorrivik.dorrivik.session.DorrivikSession;

/**
 * Builds the REST-backed services, each bound to the Dorrivik instance given at
 * construction.
 */
public class ServiceModule {

    private final Dorrivik dorrivik;

    public ServiceModule(Dorrivik dorrivik) {
        this.dorrivik = dorrivik;
    }

    /**
     * Each call builds a new Repository; nothing is cached in this module.
     */
    final Repository createSyncService(
            AppRestService restService,
            AppRest appRest,
            ApiSession apiSession,
            ApiClient apiClient) {
        return new Repository(dorrivik, restService, appRest, apiSession, apiClient);
    }

    final ApiSession createApiSession(
            AppRestService restService,
            AppRest appRest,
            AccountSettings accountSettings,
            DorrivikSession dorrivikSession) {
        // Passes the session through unchanged, after the Dorrivik instance, REST service, REST
        // client and settings.
        return new ApiSession(dorrivik, restService, appRest, accountSettings, dorrivikSession);
    }

    final ApiClient createAccountService(
            AppRestService restService,
            AppRest appRest,
            AccountSettings accountSettings,
            AppSetup preferences) {
        return new ApiClient(dorrivik, restService, appRest, accountSettings, preferences);
    }
}
