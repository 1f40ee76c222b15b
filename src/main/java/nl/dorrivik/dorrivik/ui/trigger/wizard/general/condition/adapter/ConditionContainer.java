/*
 * Marker view contract for a condition row, with no members beyond BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.adapter;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ConditionContainer extends BaseView {
}
