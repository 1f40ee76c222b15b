/*
 * Concrete binding for the trigger overview layout. The public constructor has mapBindings find
 * the root CoordinatorLayout in slot 0 and the toolbar, by its id, in slot 1, then hands both up.
 * Construction ends in invalidateAll, which sets the dirty flags and asks for a rebind.
 * executeBindings later only clears the flags, because no view takes a value from the presenter.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.overview.TriggerOverviewPresenter;
import nl.malert.mobile.R;

public final class TriggerOverviewBindingImpl extends TriggerOverviewBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps R.id.toolbar to slot 1 of the array that mapBindings fills; slot 0 is the root, which
    // is why 2 is passed as the size below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
  }

  /**
   * Starts with every bit set; the constructor's final invalidateAll() overwrites it with 0x2.
   */
  private long mDirtyFlags = -1L;
  private final CoordinatorLayout coordinator;

  public TriggerOverviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private TriggerOverviewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (android.support.v7.widget.Toolbar) bindings[1]
        );
    this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
    // Clears the root's tag once it has been mapped, before setRootTag attaches this binding to
    // the root.
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    // variableId is ignored: any non-null value that is not this package's
    // TriggerOverviewPresenter throws ClassCastException, and null is stored as given.
    this.triggerOverview = (TriggerOverviewPresenter) variable;
    return true;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTriggerOverview(fieldId);
    }
    return false;
  }
  private boolean onChangeTriggerOverview(int fieldId) {
    // Only field id 0 sets bit 0x1 and returns true; any other id returns false, so no rebind
    // follows.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
