/*
 * View side of the icon selector, where returnIcon hands a chosen value back to the caller.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface IconSelectorView extends BaseView
{
    void returnIcon(int drawableId);
}
