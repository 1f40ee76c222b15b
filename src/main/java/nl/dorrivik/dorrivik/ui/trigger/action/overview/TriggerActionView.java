/*
 * View interface for the action overview activity; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerActionView extends BaseView {

}
