/*
 * Abstract binding for a layout that holds a toolbar and an ActionOverviewTrigger variable. The
 * subclass passes in the toolbar view, and the constructor tells the base to track one observable
 * local field.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.v7.widget.Toolbar;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.action.overview.ActionOverviewTrigger;

public abstract class ActionOverviewBinding extends android.databinding.ViewDataBinding {
  public final android.support.v7.widget.Toolbar toolbar;

  protected ActionOverviewTrigger actionOverview;

  protected ActionOverviewBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, Toolbar toolbar) {
    super(_bindingComponent, _root, 1);
    this.toolbar = toolbar;
  }
}
