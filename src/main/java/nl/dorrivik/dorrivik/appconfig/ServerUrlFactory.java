/*
 * Supplies a String produced by the static ServiceModule2.getAppType from the Dorrivik instance,
 * rejecting a null result. create() wraps the arguments, and get() asks the provider for the
 * instance on each call.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import nl.dorrivik.dorrivik.Dorrivik;

public final class ServerUrlFactory
        implements Factory<String> {

    private final ServiceModule2 module;

    /**
     * Dorrivik provider, resolved anew on every get().
     */
    private final javax.inject.Provider<Dorrivik> dorrivikProvider;

    private ServerUrlFactory(
            ServiceModule2 module,
            javax.inject.Provider<Dorrivik> dorrivikProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
    }

    @Override
    public final String get() {
        // getAppType is static and takes only the Dorrivik instance. A null result throws
        // NullPointerException with the message below.
        return dagger.internal.Preconditions.checkNotNull(
                ServiceModule2.getAppType(dorrivikProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores both arguments; the provider is first called from get().
     */
    public static Factory<String> create(
            ServiceModule2 module,
            javax.inject.Provider<Dorrivik> dorrivikProvider) {
        return new ServerUrlFactory(module, dorrivikProvider);
    }

}
