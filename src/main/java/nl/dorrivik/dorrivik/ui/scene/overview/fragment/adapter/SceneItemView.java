/*
 * Marker interface for the row view, declaring no members of its own.
 */
package nl.dorrivik.dorrivik.ui.scene.overview.fragment.adapter;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SceneItemView extends BaseView {}
