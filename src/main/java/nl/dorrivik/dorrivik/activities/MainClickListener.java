package nl.dorrivik.dorrivik.activities;

import android.view.View;

/**
 * Listener that forwards clicks to the main activity.
 */
final class MainClickListener implements View.OnClickListener {

    private final MainActivity activity;

    /**
     * Every click, whatever the view, goes to MainActivity.handleClick.
     */
    @Override
    public final void onClick(View v) {
        activity.handleClick();
    }

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
