/*
 * View interface for the property detail activity; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerActionDetailView extends BaseView {

}
