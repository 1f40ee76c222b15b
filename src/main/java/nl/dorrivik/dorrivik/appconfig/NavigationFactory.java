package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import nl.dorrivik.dorrivik.i.Translator;

public final class NavigationFactory
        implements Factory<Translator> {

    private final AppModule module;

    private NavigationFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final Translator get() {
        // Builds a new Translator from the Dorrivik context on each get(); nothing ties it
        // to an activity.
        return dagger.internal.Preconditions.checkNotNull(
                new Translator(module.dorrivik),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Translator> create(AppModule module) {
        return new NavigationFactory(module);
    }

    // no proxy provide method
}
