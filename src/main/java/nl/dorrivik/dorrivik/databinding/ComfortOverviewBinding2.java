/*
 * Abstract binding holder for a layout with four frame containers (action, condition, info and
 * schedule) and a TriggerOverviewFragmentPresenter view model. Subclasses locate the views and
 * pass them to this constructor.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import nl.dorrivik.dorrivik.ui.trigger.comfort.overview.detail.TriggerOverviewFragmentPresenter;

public abstract class  ComfortOverviewBinding2 extends ViewDataBinding {

  protected TriggerOverviewFragmentPresenter mViewModel;

  public final FrameLayout actionOverview;

  public final FrameLayout conditionOverview;

  public final FrameLayout infoOverview;

  public final FrameLayout scheduleOverview;

  protected ComfortOverviewBinding2(DataBindingComponent _bindingComponent, View _root,
      FrameLayout actionOverview, FrameLayout conditionOverview,
      FrameLayout infoOverview, FrameLayout scheduleOverview) {
    // Passing 1 reserves one observed local field slot, which subclasses handle as local field id
    // 0 in onFieldChange.
    super(_bindingComponent, _root, 1);
    this.actionOverview = actionOverview;
    this.conditionOverview = conditionOverview;
    this.infoOverview = infoOverview;
    this.scheduleOverview = scheduleOverview;
  }
}
