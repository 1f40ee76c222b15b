/*
 * Supplies a String computed by the static ServiceModule2.getEndpoint from the Dorrivik instance
 * and an Integer from its provider.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import nl.dorrivik.dorrivik.Dorrivik;

public final class LocalizedStringFactory implements Factory<String> {

    private final ServiceModule2 module;
    private final javax.inject.Provider<Dorrivik> dorrivikProvider;
    /**
     * Integer provider whose value is passed as getEndpoint's int argument.
     */
    private final javax.inject.Provider<Integer> intProvider;

    private LocalizedStringFactory(
            ServiceModule2 module,
            javax.inject.Provider<Dorrivik> dorrivikProvider,
            javax.inject.Provider<Integer> intProvider) {
        this.module = module;
        this.dorrivikProvider = dorrivikProvider;
        this.intProvider = intProvider;
    }

    @Override
    public final String get() {
        // Dorrivik is resolved before the Integer. The Integer is unboxed for getEndpoint, so a
        // null Integer throws NullPointerException before the result's own null check.
        return dagger.internal.Preconditions.checkNotNull(
                ServiceModule2.getEndpoint(dorrivikProvider.get(), intProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(
            ServiceModule2 module,
            javax.inject.Provider<Dorrivik> dorrivikProvider,
            javax.inject.Provider<Integer> intProvider) {
        return new LocalizedStringFactory(module, dorrivikProvider, intProvider);
    }

    /**
     * Proxies {@link ServiceModule2#getEndpoint(Dorrivik, int)}.
     */
    public static String proxyProvideLocalizedString(
            Dorrivik context,
            int called) {
        // Takes a plain int and no module, since getEndpoint is static; the result is returned
        // without a null check.
        return ServiceModule2.getEndpoint(context, called);
    }
}
