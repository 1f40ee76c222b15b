/*
 * Marks the comfort wizard presenter as a Presenter without adding any methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort;

import nl.dorrivik.dorrivik.ui.base.presenter.Presenter;

interface ComfortWizardContract extends Presenter {}
