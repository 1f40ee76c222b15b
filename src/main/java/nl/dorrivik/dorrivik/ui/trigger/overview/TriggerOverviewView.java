package nl.dorrivik.dorrivik.ui.trigger.overview;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * Overview with triggers
 */
interface TriggerOverviewView extends BaseView {
}
