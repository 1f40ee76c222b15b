/*
 * Binding for a layout whose only mapped view is the root CoordinatorLayout. mapBindings gets one
 * slot and no id table, and the class has no variables or observed fields. invalidateAll sets a
 * single flag and asks for a rebind, and executeBindings clears it, so hasPendingBindings is true
 * only between those two calls.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

public final class CoordinatorBindingImpl extends CoordinatorBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;
  private final CoordinatorLayout coordinator;

  public CoordinatorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private CoordinatorBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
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
        // 0x1 is the only bit this class ever sets, and executeBindings() just clears it.
        mDirtyFlags = 0x1L;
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
    // Accepts every variable id and value without storing anything, and always reports success.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base was told there are zero local fields and none is registered here, so no field
    // change can request a rebind.
    return false;
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
