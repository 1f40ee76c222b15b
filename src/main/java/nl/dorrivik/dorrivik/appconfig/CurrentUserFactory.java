/*
 * Supplies the current account name by reading it from SharedPreferences through
 * AppModule.provideCurrentUser.
 */
package nl.dorrivik.dorrivik.appconfig;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurrentUserFactory
        implements Factory<String> {

    private final AppModule module;

    /**
     * Preferences are fetched from this provider on each get(), so a changed account setting is
     * picked up on the next call.
     */
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    private CurrentUserFactory(AppModule module,
            javax.inject.Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final String get() {
        // provideCurrentUser passes "" as the default, so a missing account yields an empty name
        // rather than a NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideCurrentUser(preferencesProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(
            AppModule module,
            javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new CurrentUserFactory(module, preferencesProvider);
    }

    /**
     * Proxies {@link AppModule#provideCurrentUser(SharedPreferences)}.
     */
    public static String proxyProvideCurrentUserSetting(
            AppModule instance, SharedPreferences preferences) {
        // Reads with caller-supplied preferences, skipping the null check.
        return instance.provideCurrentUser(preferences);
    }
}
