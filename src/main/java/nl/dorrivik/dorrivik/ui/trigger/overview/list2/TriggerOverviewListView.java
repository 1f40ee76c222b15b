/*
 * Navigation requests the alarm list presenter makes of its hosting fragment.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list2;

import android.support.v4.app.Fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerOverviewListView extends BaseView {
    void navigateBack();

    void showDetail(Fragment fragment);
}
