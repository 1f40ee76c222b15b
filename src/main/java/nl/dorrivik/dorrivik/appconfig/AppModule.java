/*
 * Holds the Dorrivik application instance and derives values from it. These are the current
 * account name from shared preferences, a per-account Realm configuration, a Realm opened from
 * that configuration, and a ConnectivityReceiver.
 */
package nl.dorrivik.dorrivik.appconfig;

import android.content.SharedPreferences;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Named;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityChecker;
import nl.dorrivik.dorrivik.ui.base.connectivity.ConnectivityReceiver;
import nl.dorrivik.data.DorrivikMigration;
import nl.dorrivik.data.RealmDatabase;
import nl.malert.mobile.R;

public class AppModule {

    final Dorrivik dorrivik;

    public AppModule(Dorrivik dorrivik) {
        this.dorrivik = dorrivik;
    }

    @Named("current_user")
    final String provideCurrentUser(SharedPreferences preferences) {
        // The preference key comes from a string resource. A missing entry yields "", so callers
        // always get a non-null string.
        return preferences.getString(dorrivik.getString(R.string.dorrivik_current_account), "");
    }

    private RealmConfiguration realm;

    final RealmConfiguration provideRealm(@Named("current_user") String currentUser, AccountSettings accountSettings) {
        // The path joins environment and user with no separator; for example, environment "test"
        // and user "user1" give "testuser1.realm".
        final String realmPath = String.format("%s%s.realm", accountSettings.getEnvironment(), currentUser);
        // A held configuration is reused only when its path matches the one just built, so a
        // change of user or environment gets a fresh configuration.
        if ( realm != null && realm.getPath().equals(realmPath)) {
            return realm;
        }
        // Schema version 15 must rise with each model change, and DorrivikMigration then
        // upgrades files written at older versions.
        return new RealmConfiguration.Builder()
                .name(realmPath)
                .modules(new RealmDatabase.DorrivikModule())
                .schemaVersion(15)
                .migration(new DorrivikMigration())
                .build();
    }

    static Realm provideRealmConfig(RealmConfiguration realmConfig) {
        return Realm.getInstance(realmConfig);
    }

    static ConnectivityReceiver provideUiPresenter(ConnectivityChecker connectivityChecker) {
        return new ConnectivityReceiver(connectivityChecker);
    }
}
