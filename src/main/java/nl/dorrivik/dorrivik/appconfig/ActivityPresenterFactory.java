/*
 * Supplies a Navigator by wrapping the ActivityModule context, cast back to AppCompatActivity, in
 * a new ActivityNavigator.
 */
package nl.dorrivik.dorrivik.appconfig;

import dagger.internal.Factory;

import nl.dorrivik.dorrivik.ui.base.navigation.ActivityNavigator;
import nl.dorrivik.dorrivik.ui.base.navigation.Navigator;

public final class ActivityPresenterFactory
        implements Factory<Navigator> {

    private final ActivityModule activityModule;

    private ActivityPresenterFactory(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public final Navigator get() {
        // A new ActivityNavigator is built on each get(). The cast holds because ActivityModule's
        // constructor only accepts an AppCompatActivity.
        return (Navigator) dagger.internal.Preconditions.checkNotNull(
                new ActivityNavigator((android.support.v7.app.AppCompatActivity) activityModule.context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Navigator> create(ActivityModule activityModule) {
        return new ActivityPresenterFactory(activityModule);
    }

    // no proxy provide method
}
