/*
 * Marker view type for a grid cell that adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface IconGridView extends BaseView
{
}
