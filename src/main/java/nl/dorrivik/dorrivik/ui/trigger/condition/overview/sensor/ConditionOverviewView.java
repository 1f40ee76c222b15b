/*
 * View interface the presenter drives to show or hide the entry and exit delay pickers.
 */
package nl.dorrivik.dorrivik.ui.trigger.condition.overview.sensor;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;
import nl.dorrivik.data.models.Condition;

interface ConditionOverviewView<C extends Condition>
        extends BaseView {

    void setEntryDelayVisible(boolean visibility);

    void setExitDelayVisible(boolean visibility);
}
