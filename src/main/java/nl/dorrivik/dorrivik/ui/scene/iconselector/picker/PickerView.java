/*
 * Picker view, where selectIcon passes a picked value out of the fragment.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface PickerView extends BaseView
{
    void selectIcon(int drawableId);
}
