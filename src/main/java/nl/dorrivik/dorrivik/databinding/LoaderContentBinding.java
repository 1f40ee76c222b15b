/*
 * Shows the login presenter's status text in the loader's text view. setModel, or a property
 * change of the model, sets a dirty bit and requests a rebind. executeBindings() then reads
 * statusText and writes it through TextViewBindingAdapter. The icon wrapper and glow image are
 * only located by id and handed to the base class.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dorrivik.dorrivik.ui.loader.LoginPresenter;
import nl.malert.mobile.R;

public final class LoaderContentBinding extends LoaderBinding  {

 private static final android.databinding.ViewDataBinding.IncludedLayouts includes =  null;
 private static final SparseIntArray viewsWithIds = new SparseIntArray();
 static {
  // Four slots: 0 is the root layout, 1 is the loader text, and 2 and 3 are the id-mapped wrapper
  // and glow image. The constructor casts by these indices.
  viewsWithIds.put(R.id.loader_icon_wrapper, 2);
  viewsWithIds.put(R.id.loader_center_image_glow, 3);
 }

 private final RelativeLayout rootLayout;

 private long dirtyFlags = -1L;
 public LoaderContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
 this(bindingComponent, root, mapBindings(bindingComponent, root, 4 , includes, viewsWithIds));
 }private LoaderContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
 super(bindingComponent, root, (ImageView) bindings[3], (RelativeLayout) bindings[2], (TextView) bindings[1]);
 this.loaderText.setTag(null);
 this.rootLayout = (RelativeLayout) bindings[0];
 this.rootLayout.setTag(null);
 setRootTag(root);
 invalidateAll();
 }

 @Override
 public final void invalidateAll() {
  synchronized(this) {
   // 4 overwrites any pending bits. It lies inside the 0x7 mask, so the next pass rewrites the
   // text.
   dirtyFlags = 4L;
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
 setModel((LoginPresenter) variable);
 return true;
 }

 @Override
 public final void setModel( LoginPresenter model) {
    // Slot 0 watches the model so that its changes reach onFieldChange.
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
  * Bit map: 0x1 is the model or fieldId 0, 0x2 is fieldId 42, 0x4 is invalidateAll(). The 0x7 mask in executeBindings()
  * reacts to any of them.
  */
 private boolean onFieldChange(int fieldId) {
  switch (fieldId) {
 case 0 : {
    synchronized(this) {
   dirtyFlags |= 0x1L;
    }
 return true;
 }
  case 42 : {
    synchronized(this) {
   dirtyFlags |= 0x2L;
    }
 return true;
 }
  }
 return false;
 }

 @Override
 protected final void executeBindings() {
 long dirtyFlags = 0;
 synchronized(this) {
    dirtyFlags = this.dirtyFlags;
 this.dirtyFlags = 0;
  }
 LoginPresenter model = this.model;
 java.lang.String modelStatusText = null;

 if ((dirtyFlags & 0x7L) != 0) {



      // With a null model the text stays null, so the text view is set to null.
      if (model != null) {
        // read model.statusText
        modelStatusText = model.statusText;
      }
 }
 if ((dirtyFlags & 0x7L) != 0) {

  // Example: after only fieldId 42 fires, flags are 0x2, and 0x2 & 0x7 is nonzero, so statusText
  // is reread and written.
  android.databinding.adapters.TextViewBindingAdapter.setText(this.loaderText, modelStatusText);
 }
 }
}
