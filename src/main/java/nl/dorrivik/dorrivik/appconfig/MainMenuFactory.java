package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import nl.dorrivik.dorrivik.activities.tutorial.TutorialDialog;

public final class MainMenuFactory
        implements Factory<TutorialDialog> {

    private final AppModule module;

    private MainMenuFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public final TutorialDialog get() {
        // A new TutorialDialog is built on every get(), from the Dorrivik context rather
        // than an activity.
        return dagger.internal.Preconditions.checkNotNull(
                new TutorialDialog(module.dorrivik),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TutorialDialog> create(AppModule module) {
        return new MainMenuFactory(module);
    }

    // no proxy provide method
}
