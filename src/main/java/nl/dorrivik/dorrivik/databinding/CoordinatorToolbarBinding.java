/*
 * Binds a coordinator layout that holds a toolbar, with no variable and no bound expression. The
 * constructor maps two slots, the coordinator root at 0 and the toolbar at 1. It passes the
 * toolbar to ToolbarBinding, clears the root's tag, and marks itself dirty so that one empty pass
 * follows.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import nl.malert.mobile.R;

/**
 * Binds only a toolbar and has no variable, so its one dirty bit, 0x1, is set only by invalidateAll().
 */
public final class CoordinatorToolbarBinding extends ToolbarBinding  {

 private static final android.databinding.ViewDataBinding.IncludedLayouts includes =  null;
 private static final SparseIntArray viewsWithIds = new SparseIntArray();
 static {
  viewsWithIds.put(R.id.toolbar, 1);
 }

 private final CoordinatorLayout coordinatorLayout;

 /**
  * Starts at -1 and becomes 1 through invalidateAll(). executeBindings() only clears it, so
  * hasPendingBindings() turns false after one pass.
  */
 private long dirtyFlags = -1L;
 public CoordinatorToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
 this(bindingComponent, root, mapBindings(bindingComponent, root, 2 , includes, viewsWithIds));
 }private CoordinatorToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
 super(bindingComponent, root, (Toolbar) bindings[1]);
 this.coordinatorLayout = (CoordinatorLayout) bindings[0];
 this.coordinatorLayout.setTag(null);
 setRootTag(root);
 invalidateAll();
 }

 @Override
 public final void invalidateAll() {
  synchronized(this) {
   dirtyFlags = 1L;
  }
  requestRebind();
 }

 @Override
 public final boolean hasPendingBindings() {
 synchronized(this) {
  if (dirtyFlags != 0) {
   return true;
  }
 }
 return false;
 }

 @Override
 protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  // No model is registered, so no field change can mark anything dirty.
  return false;
 }

 @Override
 public final boolean setVariable(int variableId, Object variable) {
 // Takes any id and value and stores nothing.
 return true;
 }

 @Override
 protected final void executeBindings() {
 synchronized(this) {
 this.dirtyFlags = 0;
  }
 }
}
