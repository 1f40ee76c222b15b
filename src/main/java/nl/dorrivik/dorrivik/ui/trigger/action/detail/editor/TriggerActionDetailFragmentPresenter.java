/*
 * Presenter interface for the editor fragment; it adds nothing to Presenter.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail.editor;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface TriggerActionDetailFragmentPresenter extends Presenter {
}
