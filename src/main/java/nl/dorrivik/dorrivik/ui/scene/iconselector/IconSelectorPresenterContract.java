/*
 * Marker contract for the icon selector presenter that adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.scene.iconselector;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface IconSelectorPresenterContract extends Presenter
{
    
}
