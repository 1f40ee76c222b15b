/*
 * Callbacks from the trigger list presenter: show a detail fragment, or start creating a trigger.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list;

import android.support.v4.app.Fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerOverviewView extends BaseView {
    void onAttachActivity(Fragment fragment);
    void openCreateTrigger();
}
