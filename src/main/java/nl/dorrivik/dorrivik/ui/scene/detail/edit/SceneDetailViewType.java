/*
 * Marker interface for the scene edit view; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.scene.detail.edit;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SceneDetailViewType extends BaseView {

}
