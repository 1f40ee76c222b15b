/*
 * Marker view type for the overview screen that adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.scene.overview;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SceneOverviewView extends BaseView {}
