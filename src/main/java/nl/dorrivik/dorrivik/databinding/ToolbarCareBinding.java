/*
 * Abstract binding exposing a layout's toolbar and holding a CareTriggerPresenter view model. The
 * 1 passed to the base constructor reserves one observed field slot for a subclass.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.care.overview.CareTriggerPresenter;

public abstract class  ToolbarCareBinding extends ViewDataBinding {

  protected CareTriggerPresenter mViewModel;

  public final Toolbar toolbar;

  protected ToolbarCareBinding(DataBindingComponent _bindingComponent, View _root,
      Toolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.toolbar = toolbar;
  }
}
