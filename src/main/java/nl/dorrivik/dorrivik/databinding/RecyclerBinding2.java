/*
 * Abstract binding that holds only a RecyclerView. Passing 0 to the base constructor declares no
 * observed fields, so it has no view model.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class  RecyclerBinding2 extends ViewDataBinding {

  public final RecyclerView recyclerView;

  protected RecyclerBinding2(DataBindingComponent _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }
}
