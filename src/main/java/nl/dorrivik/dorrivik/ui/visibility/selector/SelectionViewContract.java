package nl.dorrivik.dorrivik.ui.visibility.selector;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

/**
 * View contract for the selection list. It adds no methods to BaseView.
 */
public interface SelectionViewContract extends BaseView {

}
