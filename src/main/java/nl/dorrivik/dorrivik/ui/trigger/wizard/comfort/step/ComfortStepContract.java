/*
 * Marks the view side of the comfort step as a BaseView without adding any methods.
 */
package nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.step;

import nl.dorrivik.dorrivik.ui.base.view.BaseView;

interface ComfortStepContract extends BaseView {}
