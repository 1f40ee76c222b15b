/*
 * Supplies an open Realm by resolving a RealmConfiguration and passing it to
 * AppModule.provideRealmConfig, which calls Realm.getInstance.
 */
package nl.dorrivik.dorrivik.appconfig;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RealmInstanceFactory implements Factory<Realm> {
  private Provider<RealmConfiguration> realmProvider;

  private RealmInstanceFactory(Provider<RealmConfiguration> realmProvider) {
    this.realmProvider = realmProvider;
  }

  public static Factory<Realm> create(Provider<RealmConfiguration> realmProvider) {
    return new RealmInstanceFactory(realmProvider);
  }

  @Override
  public final Realm get() {
    // Each get() calls Realm.getInstance again. Realm instances obtained this way must be closed
    // by whoever receives them.
    return Preconditions.checkNotNull(
        AppModule.provideRealmConfig(realmProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link AppModule#provideRealmConfig(RealmConfiguration)}. */
  public static Realm proxyProvideRealmInstance(RealmConfiguration realmInstance) {
    // Same call without the provider or the null check.
    return AppModule.provideRealmConfig(realmInstance);
  }
}
