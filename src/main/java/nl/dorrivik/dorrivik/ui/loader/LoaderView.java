/*
 * Marker view type for the loader screen, adding nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.loader;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

public interface LoaderView extends BaseView
{
}
