/*
 * Marker view type for the developer screen, adding nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.developer.fragment;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

public interface DeveloperView extends BaseView
{

}
