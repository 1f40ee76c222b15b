/*
 * Abstract binding with no views or variables of its own; it passes 0 to the base as its count of
 * observable local fields.
 */
package nl.dorrivik.dorrivik.databinding;

import android.view.View;

public abstract class CoordinatorBinding extends android.databinding.ViewDataBinding {
  protected CoordinatorBinding(android.databinding.DataBindingComponent _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
