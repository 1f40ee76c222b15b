package nl.dorrivik.dorrivik.ui.visibility.selector.list;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * View contract for one row. It adds no methods to BaseView.
 */
interface ItemViewContract extends BaseView {

}
