package nl.dorrivik.dorrivik.appconfig;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.internal.Factory;

public final class SharedPreferencesFactory
        implements Factory<SharedPreferences> {

    private final AppModule module;

    private SharedPreferencesFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final SharedPreferences get() {
        // Opens the default preferences file for the Dorrivik context. Every reader going
        // through this factory sees that same file.
        return dagger.internal.Preconditions.checkNotNull(
                PreferenceManager.getDefaultSharedPreferences(module.dorrivik),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module) {
        return new SharedPreferencesFactory(module);
    }

    // no proxy provide method
}
