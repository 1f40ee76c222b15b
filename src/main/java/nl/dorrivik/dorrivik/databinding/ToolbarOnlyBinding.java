/*
 * Abstract binding that exposes only a toolbar view, passed in by a subclass, and tracks no
 * observable local fields or variables.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarOnlyBinding extends android.databinding.ViewDataBinding {
  public final android.support.v7.widget.Toolbar toolbar;
  protected ToolbarOnlyBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }
}
