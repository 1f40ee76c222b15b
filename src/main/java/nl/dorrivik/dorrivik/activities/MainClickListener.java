package nl.dorrivik.dorrivik.activities;

import android.view.View;

/**
 * Listener that forwards clicks to the main activity.
 */
final class MainClickListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Every click, whatever the view, goes to MainActivity.openPrivacyLink.
     */
    @Override
    public final void onClick(View v) {
        activity.openPrivacyLink();
    }

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
