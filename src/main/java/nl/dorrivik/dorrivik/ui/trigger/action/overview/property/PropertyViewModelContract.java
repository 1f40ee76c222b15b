/*
 * Marker presenter contract for the property row view model; it declares nothing new.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.property;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface PropertyViewModelContract extends Presenter {
}
