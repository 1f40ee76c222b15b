/*
 * Abstract base that holds one toolbar view. The super call passes 0 observed fields, so no model
 * is registered.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;

public abstract class ToolbarBinding extends android.databinding.ViewDataBinding {

 public final Toolbar toolbar;
 protected ToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root_, Toolbar toolbar) {
 super(bindingComponent, root_, 0 );
 this.toolbar = toolbar;
 }
}
