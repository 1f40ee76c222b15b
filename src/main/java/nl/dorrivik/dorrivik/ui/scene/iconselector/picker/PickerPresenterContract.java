/*
 * Marker contract for the picker presenter that adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface PickerPresenterContract extends Presenter
{
    
}
