/*
 * Binds the comfort wizard's back and next buttons to a TriggerWizardComfortPresenter. setModel
 * and model property changes set dirty bits and request a rebind. executeBindings() clears the
 * bits under the lock and rereads only the parts they select: the next button text, canGoBack, and
 * the back and next click listeners. setVariable is stricter here than in the sibling bindings and
 * checks the id and the type before setting the model.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.TriggerWizardComfortPresenter;
import nl.dorrivik.dorrivik.views.CAViewPager;
import nl.malert.mobile.R;

public final class ComfortWizardContentBinding extends ComfortWizardBinding  {

 private static final android.databinding.ViewDataBinding.IncludedLayouts includes =  null;
 private static final SparseIntArray viewsWithIds = new SparseIntArray();
 static {
  // Six slots: 0 is the root layout, 1 and 2 are the back and next buttons, and 3 to 5 are the
  // id-mapped pager, bottom bar and tab layout.
  viewsWithIds.put(R.id.wizard_viewpager, 3);
  viewsWithIds.put(R.id.bottom_navigation, 4);
  viewsWithIds.put(R.id.tab_layout, 5);
 }

 private final Button backButton;
 private final Button nextButton;
 private final RelativeLayout rootLayout;

 /**
  * -1 marks all bits dirty until invalidateAll() in the constructor sets the value to 8.
  */
 private long dirtyFlags = -1L;
 public ComfortWizardContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
 this(bindingComponent, root, mapBindings(bindingComponent, root, 6 , includes, viewsWithIds));
 }private ComfortWizardContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
 public final void invalidateAll() {
  synchronized(this) {
   // Assigns rather than ORs. 8 lies inside every mask executeBindings() tests, so the next pass
   // rewrites all bound views.
   dirtyFlags = 8L;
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
 public final boolean setVariable(int variableId, Object variable) {
 // Accepts only variable id 83 with a null or comfort presenter value. Anything else returns false
 // and leaves the model untouched. Example: a String passed under id 83 returns false.
 if (variableId == 83 && (variable == null || variable instanceof TriggerWizardComfortPresenter)) {
 setModel((TriggerWizardComfortPresenter) variable);
 return true;
 }
 return false;
 }

 @Override
 public final void setModel( TriggerWizardComfortPresenter model) {
    // Registers the new model in observation slot 0, which onFieldChange routes by localFieldId 0.
    updateRegistration(0, model);
 this.model = model;
 synchronized(this) {
 dirtyFlags |= 0x1L;
 }
 notifyPropertyChanged(83);
 super.requestRebind();
 }

 @Override
 protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
 switch (localFieldId) {
 case 0 :
 return onFieldChange(fieldId);
 }
 return false;
 }
 /**
  * Bit map: 0x1 is the model or fieldId 0, 0x2 is fieldId 39, 0x4 is fieldId 49, 0x8 is invalidateAll().
  */
 private boolean onFieldChange(int fieldId) {
  switch (fieldId) {
 case 0 : {
    synchronized(this) {
   dirtyFlags |= 0x1L;
    }
 return true;
 }
  case 39 : {
    synchronized(this) {
   dirtyFlags |= 0x2L;
    }
 return true;
 }
  case 49 : {
    synchronized(this) {
   dirtyFlags |= 0x4L;
    }
 return true;
 }
  }
 return false;
 }

 @Override
 protected final void executeBindings() {
 long dirtyFlags = 0;
 // Bits are copied and cleared under the lock, so changes that arrive during the pass set fresh
 // bits for the next pass.
 synchronized(this) {
    dirtyFlags = this.dirtyFlags;
 this.dirtyFlags = 0;
  }
 java.lang.String modelNextButtonText = null;
 android.view.View.OnClickListener modelNextClickListener = null;
 TriggerWizardComfortPresenter model = this.model;
 android.view.View.OnClickListener modelBackClickListener = null;
 // These defaults stand when the model is null: no text, no listeners, and the back button
 // disabled.
 boolean modelCanGoBack = false;

 if ((dirtyFlags & 0xfL) != 0) {



  // 0xd is the model, fieldId 49 or invalidateAll(). A change of fieldId 39 alone (0x2) keeps the
  // old button text.
  if ((dirtyFlags & 0xdL) != 0) {

    if (model != null) {
      // read model.nextButtonText
      modelNextButtonText = model.getNextButtonText();
    }
  }
  // 0xb means model, fieldId 39 or invalidateAll(). Example: if only fieldId 49 fires, flags are 0x4, and 0x4
  // & 0xb is 0, so canGoBack is not reread.
  if ((dirtyFlags & 0xbL) != 0) {

    if (model != null) {
      // read model.canGoBack
      modelCanGoBack = model.canGoBack();
    }
  }
  // These listener fields carry no field id of their own. They are only reread when the model is
  // replaced, fieldId 0 fires, or invalidateAll() runs.
  if ((dirtyFlags & 0x9L) != 0) {

    if (model != null) {
      // read model.nextClickListener
      modelNextClickListener = model.nextClickListener;
      // read model.backClickListener
      modelBackClickListener = model.backClickListener;
    }
  }
 }
 if ((dirtyFlags & 0xbL) != 0) {

  this.backButton.setEnabled(modelCanGoBack);
 }
 if ((dirtyFlags & 0x9L) != 0) {

  this.backButton.setOnClickListener(modelBackClickListener);
  this.nextButton.setOnClickListener(modelNextClickListener);
 }
 if ((dirtyFlags & 0xdL) != 0) {

  android.databinding.adapters.TextViewBindingAdapter.setText(this.nextButton, modelNextButtonText);
 }
 }
}
