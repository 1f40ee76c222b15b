package nl.dorrivik.dorrivik.ui.trigger.overview.list.item;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * View contract for an alarm row, adding nothing beyond BaseView.
 */
interface AlarmItemView extends BaseView {
}
