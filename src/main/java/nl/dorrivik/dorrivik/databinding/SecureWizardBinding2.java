/*
 * Abstract binding for the secure wizard settings screen. It publicly exposes only the close
 * button and holds a SecureWizardPresenter, with one observed field slot reserved for the
 * subclass.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageButton;

import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.settings.SecureWizardPresenter;

public abstract class  SecureWizardBinding2 extends ViewDataBinding {

  protected SecureWizardPresenter mViewModel;

  public final ImageButton closeButton;

  protected SecureWizardBinding2(DataBindingComponent _bindingComponent, View _root,
      ImageButton closeButton) {
    super(_bindingComponent, _root, 1);
    this.closeButton = closeButton;
  }
}
