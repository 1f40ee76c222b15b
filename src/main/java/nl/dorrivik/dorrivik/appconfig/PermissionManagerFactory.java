/*
 * Supplies a PermissionManager built from the current AccountSettings and the base context of the
 * Dorrivik instance held by AppModule.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.auth.PermissionManager;

public final class PermissionManagerFactory
        implements Factory<PermissionManager> {

    private final AppModule module;
    /**
     * Settings provider resolved once per get(), so each PermissionManager sees the settings
     * current at that call.
     */
    private final Provider<AccountSettings> dorrivikProvider;

    private PermissionManagerFactory(AppModule module,
            Provider<AccountSettings> dorrivikProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
    }

    @Override
    public final PermissionManager get() {
        // Resolving the settings first means a failing provider throws before any manager is
        // built.
        AccountSettings accountSettings = dorrivikProvider.get();
        // Passes getBaseContext() of the Dorrivik instance, not the instance itself. A new
        // PermissionManager is built per call.
        return dagger.internal.Preconditions.checkNotNull(
                new PermissionManager(accountSettings, module.dorrivik.getBaseContext()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the module and provider; neither is used until get().
     */
    public static Factory<PermissionManager> create(AppModule module,
            Provider<AccountSettings> dorrivikProvider) {
        return new PermissionManagerFactory(module, dorrivikProvider);
    }

    // no proxy provide method
}
