/*
 * View interface for the editor fragment; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.action.detail.editor;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface TriggerActionDetailFragmentView extends BaseView {

}
