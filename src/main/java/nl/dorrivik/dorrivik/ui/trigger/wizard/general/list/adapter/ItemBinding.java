/*
 * Presenter marker type implemented by ItemBinder; it declares no methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ItemBinding extends Presenter {
    
}
