/*
 * Marker interface for the scene-detail screen's view; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.scene.detail;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SceneDetailView extends BaseView {

}
