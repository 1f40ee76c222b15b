/*
 * Callbacks the overview presenter uses to highlight exactly one of three tabs and move the pager.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerOverviewTabsView extends BaseView {
    void setComfortTabSelected(boolean selected);

    void setCurrentTab(int index);

    void setSecureTabSelected(boolean selected);

    void setCareTabSelected(boolean selected);
}
