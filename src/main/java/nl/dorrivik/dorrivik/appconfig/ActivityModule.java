/*
 * Holds the activity given at construction as a plain Context, which the activity-scoped factories
 * share.
 */
package nl.dorrivik.dorrivik.appconfig;

import android.content.Context;

/**
 * Activity injected values
 */
public class ActivityModule {

    final Context context;

    public ActivityModule(android.support.v7.app.AppCompatActivity activity) {
        this.context = activity;
    }

}
