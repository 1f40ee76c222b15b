/*
 * Marker type for the view side of a single action row.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.action2;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ActionView extends BaseView {
}
