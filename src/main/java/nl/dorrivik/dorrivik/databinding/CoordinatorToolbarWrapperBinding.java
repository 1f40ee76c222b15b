package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import nl.malert.mobile.R;

/**
 * Same shape as CoordinatorToolbarBinding: there is no variable, and its one dirty bit is set only
 * by d().
 */
public final class CoordinatorToolbarWrapperBinding extends ToolbarOnlyBinding  {

 private static final android.b.n.b_2 includes =  null;
 private static final SparseIntArray viewsWithIds = new SparseIntArray();
 static {
  viewsWithIds.put(R.id.toolbar, 1);
 }

 private final CoordinatorLayout coordinatorLayout;

 private long dirtyFlags = -1L;
 public CoordinatorToolbarWrapperBinding(android.b.e bindingComponent, View root) {
 this(bindingComponent, root, a(bindingComponent, root, 2 , includes, viewsWithIds));
 }private CoordinatorToolbarWrapperBinding(android.b.e bindingComponent, View root, Object[] bindings) {
 super(bindingComponent, root, (Toolbar) bindings[1]);
 this.coordinatorLayout = (CoordinatorLayout) bindings[0];
 this.coordinatorLayout.setTag(null);
 a(root);
 d();
 }

 @Override
 public final void d() {
  synchronized(this) {
   dirtyFlags = 1L;
  }
  f();
 }

 @Override
 public final boolean e() {
 synchronized(this) {
  if (dirtyFlags != 0) {
   return true;
  }
 }
 return false;
 }

 @Override
 protected final boolean a(int localFieldId, int fieldId) {
  return false;
 }

 @Override
 public final boolean a(Object variable) {
 return true;
 }

 @Override
 protected final void c() {
 synchronized(this) {
 this.dirtyFlags = 0;
  }
 }
}
