/*
 * Marks the row view model as a Presenter; it adds no methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.overview.list.adapter;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerItemView extends Presenter {
}
