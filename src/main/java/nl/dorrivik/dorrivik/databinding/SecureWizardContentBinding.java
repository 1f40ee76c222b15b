/*
 * Keeps the back and next buttons of the secure wizard content in step with a
 * TriggerWizardSecurePresenterImpl. setModel and onFieldChange only set bits in dirtyFlags and ask
 * for a rebind. executeBindings later takes and clears the bits under the lock and writes only the
 * parts whose bits are set. invalidateAll sets the bit that every part checks, so the
 * constructor's call makes the first pass write everything.
 */
package nl.dorrivik.dorrivik.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.wizard.secure.TriggerWizardSecurePresenterImpl;
import nl.dorrivik.dorrivik.views.CAViewPager;
import nl.malert.mobile.R;

/**
 * Binding of content_trigger_wizard_secure (included by the secure wizard), built like the care
 * and comfort wizard contents: the back and next buttons follow the presenter's canGoBack,
 * getNextLabel and click listeners.
 */
public final class SecureWizardContentBinding extends SecureWizardBinding {

 /**
  * Views found by id rather than by binding tag. Each value is a slot in the array that
  * mapBindings fills, and the constructor passes slots 3 to 5 to the superclass.
  */
 private static final SparseIntArray viewsWithIds = new SparseIntArray();
 static {
  viewsWithIds.put(R.id.wizard_viewpager, 3);
  viewsWithIds.put(R.id.bottom_navigation, 4);
  viewsWithIds.put(R.id.tab_layout, 5);
 }

 private final Button backButton;
 private final Button nextButton;
 private final RelativeLayout rootLayout;

 /** 0x1 model or fieldId 0, 0x2 fieldId 39 (canGoBack), 0x4 fieldId 49 (next label), 0x8 invalidateAll. */
 private long dirtyFlags = -1L;

 public SecureWizardContentBinding(DataBindingComponent bindingComponent, View root) {
  this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewsWithIds));
 }

 /**
  * Slots 0 to 2 hold the root and the back and next buttons; their binding tags are cleared once
  * they are found.
  */
 private SecureWizardContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, (RelativeLayout) bindings[4], (TabLayout) bindings[5], (CAViewPager) bindings[3]);
  this.rootLayout = (RelativeLayout) bindings[0];
  this.rootLayout.setTag(null);
  this.backButton = (Button) bindings[1];
  this.backButton.setTag(null);
  this.nextButton = (Button) bindings[2];
  this.nextButton.setTag(null);
  setRootTag(root);
  invalidateAll();
 }

 @Override
 public void invalidateAll() {
  synchronized (this) {
   dirtyFlags = 8L;
  }
  requestRebind();
 }

 @Override
 public boolean hasPendingBindings() {
  synchronized (this) {
   return dirtyFlags != 0;
  }
 }

 @Override
 public boolean setVariable(int variableId, Object variable) {
  setModel((TriggerWizardSecurePresenterImpl) variable);
  return true;
 }

 @Override
 public void setModel(TriggerWizardSecurePresenterImpl model) {
  // Watched as local field 0, so property changes on the model reach onFieldChange with
  // localFieldId 0.
  updateRegistration(0, model);
  this.model = model;
  synchronized (this) {
   dirtyFlags |= 0x1L;
  }
  notifyPropertyChanged(83);
  super.requestRebind();
 }

 @Override
 protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
  // Only the watched model counts. fieldId 0 means the whole object changed, so it sets the same
  // bit as a new model.
  if (localFieldId != 0) {
   return false;
  }
  long flag;
  switch (fieldId) {
   case 0:
    flag = 0x1L;
    break;
   case 39:
    flag = 0x2L;
    break;
   case 49:
    flag = 0x4L;
    break;
   default:
    return false;
  }
  synchronized (this) {
   dirtyFlags |= flag;
  }
  return true;
 }

 @Override
 protected void executeBindings() {
  long dirtyFlags;
  synchronized (this) {
   dirtyFlags = this.dirtyFlags;
   // Copied and cleared under the lock, so a change arriving during this pass sets bits for the
   // next pass and is not lost.
   this.dirtyFlags = 0;
  }
  TriggerWizardSecurePresenterImpl model = this.model;
  String nextLabel = null;
  boolean canGoBack = false;
  View.OnClickListener nextListener = null;
  View.OnClickListener backListener = null;

  if (model != null) {
   // 0xd covers the model, next-label and invalidateAll bits, so the label is reread unless only
   // canGoBack changed. Likewise, 0xb covers model, canGoBack and invalidateAll, and 0x9 covers
   // model and invalidateAll only.
   if ((dirtyFlags & 0xdL) != 0) {
    nextLabel = model.getNextLabel();
   }
   if ((dirtyFlags & 0xbL) != 0) {
    canGoBack = model.canGoBack();
   }
   if ((dirtyFlags & 0x9L) != 0) {
    nextListener = model.nextClickListener;
    backListener = model.backClickListener;
   }
  }
  // With a null model these writes still run: back is disabled, and both listeners and the label
  // are cleared.
  if ((dirtyFlags & 0xbL) != 0) {
   this.backButton.setEnabled(canGoBack);
  }
  if ((dirtyFlags & 0x9L) != 0) {
   this.backButton.setOnClickListener(backListener);
   this.nextButton.setOnClickListener(nextListener);
  }
  if ((dirtyFlags & 0xdL) != 0) {
   TextViewBindingAdapter.setText(this.nextButton, nextLabel);
  }
 }
}
