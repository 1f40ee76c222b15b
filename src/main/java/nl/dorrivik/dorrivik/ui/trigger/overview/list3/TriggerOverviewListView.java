package nl.dorrivik.dorrivik.ui.trigger.overview.list3;

import android.support.v4.app.Fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * View for the trigger overview list.
 */
interface TriggerOverviewListView extends BaseView {

    /**
     * Lets the list presenter ask the hosting screen to open a fragment or go back.
     */
    void showFragment(Fragment fragment);
    void navigateBack();
}
