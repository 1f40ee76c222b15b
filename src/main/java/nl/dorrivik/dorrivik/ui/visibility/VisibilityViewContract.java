/*
 * View contract for the visibility screen; it declares nothing beyond BaseView.
 */
package nl.dorrivik.dorrivik.ui.visibility;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

public interface VisibilityViewContract extends BaseView {

}
