/*
 * Supplies the activity context stored in ActivityModule.
 */
package nl.dorrivik.dorrivik.appconfig;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {

    private final ActivityModule activityModule;

    private ContextFactory(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public final Context get() {
        // Returns the same stored object on every call, so all consumers share the one activity. A
        // null context throws NullPointerException here.
        return dagger.internal.Preconditions.checkNotNull(
                activityModule.context,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the module; the context is read in get().
     */
    public static Factory<Context> create(ActivityModule activityModule) {
        return new ContextFactory(activityModule);
    }

    // no proxy provide method
}
