/*
 * BaseView marker implemented by ItemHolder; it declares no methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.adapter;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ItemContract extends BaseView {
    
}
