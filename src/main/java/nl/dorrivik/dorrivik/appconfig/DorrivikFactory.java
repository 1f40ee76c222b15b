/*
 * Supplies the Dorrivik instance held by AppModule.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import nl.dorrivik.dorrivik.Dorrivik;

public final class DorrivikFactory
        implements Factory<Dorrivik> {

    private final AppModule module;

    private DorrivikFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Dorrivik get() {
        // Returns that same instance on every call. The null check throws NullPointerException if
        // AppModule was given null.
        return dagger.internal.Preconditions.checkNotNull(
                module.dorrivik,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the module; nothing is read until get().
     */
    public static Factory<Dorrivik> create(AppModule module) {
        return new DorrivikFactory(module);
    }

    // no proxy provide method
}
