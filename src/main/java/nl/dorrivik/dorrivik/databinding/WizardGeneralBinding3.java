/*
 * Abstract binding for the general wizard schedule list. It exposes a title view, the schedule
 * RecyclerView and an empty-state layout, and holds a SchedulePresenter that a subclass binds to
 * them. One observed field slot is reserved for that presenter.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.trigger.wizard.general.list.SchedulePresenter;

public abstract class  WizardGeneralBinding3 extends ViewDataBinding {

  protected SchedulePresenter mViewModel;

  public final TextView titleView;

  public final RecyclerView itemsList;

  public final LinearLayout emptyLayout;

  protected WizardGeneralBinding3(DataBindingComponent _bindingComponent, View _root,
      TextView titleView, RecyclerView itemsList,
      LinearLayout emptyLayout) {
    super(_bindingComponent, _root, 1);
    this.titleView = titleView;
    this.itemsList = itemsList;
    this.emptyLayout = emptyLayout;
  }
}
