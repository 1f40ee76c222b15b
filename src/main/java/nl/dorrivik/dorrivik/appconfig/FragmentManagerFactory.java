/*
 * Supplies a support FragmentManager for the activity held by ActivityModule.
 */
package nl.dorrivik.dorrivik.appconfig;

import android.app.Activity;

import dagger.internal.Factory;

public final class FragmentManagerFactory implements Factory<android.support.v4.app.FragmentManager> {

    private final ActivityModule activityModule;

    private FragmentManagerFactory(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public final android.support.v4.app.FragmentManager get() {
        // Starts as null, so the check below throws NullPointerException when no support manager
        // is assigned.
        android.support.v4.app.FragmentManager manager = null;
        if (activityModule.context instanceof android.support.v7.app.AppCompatActivity) {
            // ActivityModule's constructor takes only an AppCompatActivity, so contexts set there
            // take this branch and return that activity's support FragmentManager.
            manager = ((android.support.v7.app.AppCompatActivity) activityModule.context).getSupportFragmentManager();
        } else if (activityModule.context instanceof Activity) {
            ((Activity) activityModule.context).getFragmentManager();
        }
        return dagger.internal.Preconditions.checkNotNull(
                manager,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the module; the context is read in get().
     */
    public static Factory<android.support.v4.app.FragmentManager> create(ActivityModule activityModule) {
        return new FragmentManagerFactory(activityModule);
    }

    // no proxy provide method
}
