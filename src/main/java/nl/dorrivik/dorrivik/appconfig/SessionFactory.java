/*
 * Supplies AccountSettings built from the Dorrivik instance and the current-user string.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;

public final class SessionFactory
        implements Factory<AccountSettings> {

    private final AppModule module;
    /**
     * Provider of the current account name, resolved on each get().
     */
    private final Provider<String> stringProvider;

    private SessionFactory(AppModule module, Provider<String> stringProvider) {
        this.module = module;
        this.stringProvider = stringProvider;
    }

    @Override
    public final AccountSettings get() {
        // Resolved first so the settings are tied to the account current at this call; a new
        // AccountSettings is built every time.
        String currentUser = stringProvider.get();
        return dagger.internal.Preconditions.checkNotNull(
                new AccountSettings(module.dorrivik, currentUser),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps without resolving.
     */
    public static Factory<AccountSettings> create(AppModule module,
                                                  Provider<String> stringProvider) {
        return new SessionFactory(module, stringProvider);
    }

    // no proxy provide method
}
