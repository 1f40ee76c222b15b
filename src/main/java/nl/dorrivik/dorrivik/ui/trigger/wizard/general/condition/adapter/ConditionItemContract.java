/*
 * Marker presenter contract for a condition row, with no extra methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.condition.adapter;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ConditionItemContract extends Presenter {

}
