/*
 * Supplies the RealmConfiguration for the current account by passing the current-user string and
 * AccountSettings to AppModule.provideRealm. It also resolves an Integer provider on each call.
 */
package nl.dorrivik.dorrivik.appconfig;

import io.realm.RealmConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dorrivik.dorrivik.AccountSettings;

public final class RealmFactory implements Factory<RealmConfiguration> {
  private AppModule module;

  /**
   * Integer provider asked for a value on every get().
   */
  private Provider<Integer> intProvider;

  /**
   * Current-user name that provideRealm joins with the environment to name the Realm file.
   */
  private Provider<String> stringProvider;

  private Provider<AccountSettings> dorrivikProvider;

  private RealmFactory(
      AppModule module,
      Provider<Integer> intProvider,
      Provider<String> stringProvider,
      Provider<AccountSettings> dorrivikProvider) {
    this.module = module;
    this.intProvider = intProvider;
    this.stringProvider = stringProvider;
    this.dorrivikProvider = dorrivikProvider;
  }

  public static Factory<RealmConfiguration> create(
      AppModule module,
      Provider<Integer> intProvider,
      Provider<String> stringProvider,
      Provider<AccountSettings> dorrivikProvider) {
    return new RealmFactory(module, intProvider, stringProvider, dorrivikProvider);
  }

  @Override
  public final RealmConfiguration get() {
    // The int dependency is requested but its value is not used.
    intProvider.get().intValue();
    // By this point the Integer provider has run, so its exceptions surface before any
    // configuration is built. A null Integer makes intValue() throw NullPointerException. The user
    // string is then resolved before the settings.
    return Preconditions.checkNotNull(
        module.provideRealm(stringProvider.get(), dorrivikProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link AppModule#provideRealm(String, AccountSettings)}. */
  public static RealmConfiguration proxyProvideRealm(
      AppModule instance, String string, AccountSettings accountSettings) {
    // Same call without the Integer provider or the null check.
    return instance.provideRealm(string, accountSettings);
  }
}
