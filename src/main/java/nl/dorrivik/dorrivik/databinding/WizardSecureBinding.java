/*
 * Abstract binding whose layout includes a second layout with its own SecureWizardBinding, plus a
 * TriggerWizardSecurePresenterImpl variable. It declares two observable local fields and makes the
 * child a contained binding, so the child's rebind requests go through this parent.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.TriggerWizardSecurePresenterImpl;

public abstract class WizardSecureBinding extends android.databinding.ViewDataBinding {
  public final SecureWizardBinding secureBinding;

  protected TriggerWizardSecurePresenterImpl secureState;

  protected WizardSecureBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, SecureWizardBinding secureBinding) {
    super(_bindingComponent, _root, 2);
    this.secureBinding = secureBinding;
    setContainedBinding(this.secureBinding);
  }
}
