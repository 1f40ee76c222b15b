/*
 * Marker view contract for the property row holder; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.property;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface PropertyHolderContract extends BaseView {

}
