/*
 * A presenter type with no members of its own, implemented by the overview presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.overview.editor;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface OverviewView extends Presenter{}
