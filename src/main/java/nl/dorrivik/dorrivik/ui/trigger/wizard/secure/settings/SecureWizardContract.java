/*
 * Marker view contract for the secure wizard settings page; it adds nothing to BaseView.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface SecureWizardContract extends BaseView {
}
