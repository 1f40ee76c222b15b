package nl.dorrivik.dorrivik.ui.trigger.overview;

import android.support.v4.a.h;

/**
 * Receives the list's requests to open a fragment or go back.
 */
public interface TriggerOverviewNavigator {

    void openFragment(h fragment);
    void navigateBack();
}
