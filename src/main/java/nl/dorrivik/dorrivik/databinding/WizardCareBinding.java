/*
 * Abstract binding whose layout includes a second layout with its own CareWizardBinding, plus a
 * TriggerWizardCarePresenter variable. It declares two observable local fields and makes the child
 * a contained binding, so the child's rebind requests go through this parent.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.care.TriggerWizardCarePresenter;

public abstract class WizardCareBinding extends android.databinding.ViewDataBinding {
  public final CareWizardBinding careBinding;

  protected TriggerWizardCarePresenter careState;

  protected WizardCareBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, CareWizardBinding careBinding) {
    super(_bindingComponent, _root, 2);
    this.careBinding = careBinding;
    setContainedBinding(this.careBinding);
  }
}
