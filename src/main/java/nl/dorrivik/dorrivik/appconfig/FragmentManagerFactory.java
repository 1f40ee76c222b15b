package nl.dorrivik.dorrivik.appconfig;

import android.app.Activity;

import dagger.internal.Factory;

public final class FragmentManagerFactory implements Factory<android.support.v4.a.m> {

    private final ActivityModule activityModule;

    private FragmentManagerFactory(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public final android.support.v4.a.m get() {
        android.support.v4.a.m manager = null;
        if (activityModule.context instanceof android.support.v7.app.e) {
            manager = ((android.support.v7.app.e) activityModule.context).d();
        } else if (activityModule.context instanceof Activity) {
            ((Activity) activityModule.context).getFragmentManager();
        }
        // A null manager throws NullPointerException with the message below instead of being
        // injected.
        return (android.support.v4.a.m) dagger.internal.Preconditions.checkNotNull(
                manager,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The constructor is private; build the factory through this method.
     */
    public static Factory<android.support.v4.a.m> create(ActivityModule activityModule) {
        return new FragmentManagerFactory(activityModule);
    }

    // no proxy provide method
}
