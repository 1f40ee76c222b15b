/*
 * A view type with no members of its own; the fragment implements it and the presenter is typed on
 * it.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.editor;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface OverviewContract extends BaseView{}
