/*
 * Navigation contract for opening a support Fragment or going back.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview;

import android.support.v4.app.Fragment;

public interface TriggerOverviewNavigator {

    void openFragment(Fragment fragment);
    void navigateBack();
}
