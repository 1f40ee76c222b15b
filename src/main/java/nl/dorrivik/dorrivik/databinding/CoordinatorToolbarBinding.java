package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

import nl.malert.mobile.R;

/**
 * Binds only a toolbar and has no variable, so its one dirty bit, 0x1, is set only by d().
 */
public final class CoordinatorToolbarBinding extends ToolbarBinding  {

 private static final android.b.n.b_2 includes =  null;
 private static final SparseIntArray viewsWithIds = new SparseIntArray();
 static {
  viewsWithIds.put(R.id.toolbar, 1);
 }

 private final CoordinatorLayout coordinatorLayout;

 private long dirtyFlags = -1L;
 public CoordinatorToolbarBinding(android.b.e bindingComponent, View root) {
 // Count 2 covers slots 0 and 1: the root layout and the toolbar mapped above.
 this(bindingComponent, root, a(bindingComponent, root, 2 , includes, viewsWithIds));
 }private CoordinatorToolbarBinding(android.b.e bindingComponent, View root, Object[] bindings) {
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
