/*
 * Base IntentService that, in onCreate, takes the REST client, the REST helper and the account
 * settings from the Dorrivik application for subclasses to use. The two getters return raw
 * settings fields and work only after onCreate has run.
 */
package nl.dorrivik.dorrivik.service;

import android.app.IntentService;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;

public abstract class AppIntentService extends IntentService {
    AppRest appRest;
    AppRestService appRestService;
    AccountSettings settings;

    public AppIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appRest = ((Dorrivik) getApplication()).getComponent().getAppRest();
        appRestService = ((Dorrivik) getApplication()).getComponent().getAppRestService();
        settings = ((Dorrivik) getApplicationContext()).getAccountSettings();
    }

    /**
     * Returns settings.currentClient; it is null-unsafe before onCreate because settings is not
     * yet set.
     */
    final String getTranslationsDir() {
        return settings.currentClient;
    }

    final String getLocaleTag() {
        return settings.currentPermission;
    }
}
