package nl.dorrivik.dorrivik.appconfig;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AppSetup;

public final class UserPreferencesFactory
        implements Factory<AppSetup> {

    private final AppModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    private UserPreferencesFactory(AppModule module,
            Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final AppSetup get() {
        // Preferences are fetched first and passed along with the Dorrivik context. Each
        // get() builds a new AppSetup over whatever SharedPreferences the provider returns.
        SharedPreferences preferences = preferencesProvider.get();
        return dagger.internal.Preconditions.checkNotNull(
                new AppSetup(module.dorrivik, preferences),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppSetup> create(AppModule module,
            Provider<SharedPreferences> preferencesProvider) {
        return new UserPreferencesFactory(module, preferencesProvider);
    }

    // no proxy provide method
}
