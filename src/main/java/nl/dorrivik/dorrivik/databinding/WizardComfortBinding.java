/*
 * Abstract binding whose layout includes a second layout with its own ComfortWizardBinding, plus a
 * TriggerWizardComfortPresenter variable. It declares two observable local fields and makes the
 * child a contained binding, so the child's rebind requests go through this parent.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.TriggerWizardComfortPresenter;

public abstract class WizardComfortBinding extends android.databinding.ViewDataBinding {
  public final ComfortWizardBinding comfortBinding;

  protected TriggerWizardComfortPresenter comfortState;

  protected WizardComfortBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, ComfortWizardBinding comfortBinding) {
    super(_bindingComponent, _root, 2);
    this.comfortBinding = comfortBinding;
    setContainedBinding(this.comfortBinding);
  }
}
