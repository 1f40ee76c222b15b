/*
 * Abstract binding for a layout that holds a toolbar and a ConditionOverviewTrigger variable. The
 * subclass passes in the toolbar view, and the constructor tells the base to track one observable
 * local field.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.condition.overview.ConditionOverviewTrigger;

public abstract class ConditionOverviewBinding extends android.databinding.ViewDataBinding {
  public final android.support.v7.widget.Toolbar toolbar;

  protected ConditionOverviewTrigger conditionOverview;

  protected ConditionOverviewBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, Toolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.toolbar = toolbar;
  }
}
