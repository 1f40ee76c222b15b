/*
 * Marker contract for the grid cell presenter that adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector.picker.grid;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface IconGridPresenterContract extends Presenter
{

}
