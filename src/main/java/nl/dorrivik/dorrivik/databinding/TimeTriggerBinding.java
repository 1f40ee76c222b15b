/*
 * Abstract binding for a layout that holds a toolbar and a TimeSelectorPresenter variable. The
 * subclass passes in the toolbar, and the constructor tells the base to track one observable local
 * field.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.general.time.TimeSelectorPresenter;

public abstract class TimeTriggerBinding extends android.databinding.ViewDataBinding {
  public final Toolbar toolbar;

  protected TimeSelectorPresenter timeTrigger;

  protected TimeTriggerBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, Toolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.toolbar = toolbar;
  }
}
