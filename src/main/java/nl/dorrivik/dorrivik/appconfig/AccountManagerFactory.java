package nl.dorrivik.dorrivik.appconfig;

import android.accounts.AccountManager;

import dagger.internal.Factory;

public final class AccountManagerFactory
        implements Factory<AccountManager> {

    private final AppModule module;

    private AccountManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final AccountManager get() {
        // The AccountManager is bound to the Dorrivik context held by AppModule, not to any
        // activity.
        return dagger.internal.Preconditions.checkNotNull(
                AccountManager.get(module.dorrivik),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AccountManager> create(AppModule module) {
        return new AccountManagerFactory(module);
    }

    // no proxy provide method
}
