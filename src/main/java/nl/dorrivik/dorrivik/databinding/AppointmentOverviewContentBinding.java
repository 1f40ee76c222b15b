/*
 * Binds the appointment overview layout that includes the no-appointment layout, and drives that
 * included binding from the presenter. setModel, or a property change on the model, sets dirty
 * bits and requests a rebind. executeBindings() then reads emptyViewVisibility and pushes it, and
 * the model itself when needed, into the included binding. It finishes by running the included
 * binding's own pass.
 */
package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewPresenter;
import nl.malert.mobile.R;

public final class AppointmentOverviewContentBinding extends AppointmentOverviewBinding  {

 private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
 private static final SparseIntArray viewsWithIds;
 static {
  // Five binding slots: 0 is the root layout, 1 is the included no-appointment layout, and 2 to 4
  // are the id-mapped views below. The constructor casts bindings by these same indices.
  includes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
  includes.setIncludes(0,
   new String[] {"fragment_appointment_no_appointment"},
   new int[] {1},
   new int[] {R.layout.fragment_appointment_no_appointment});
  viewsWithIds = new SparseIntArray();
  viewsWithIds.put(R.id.content_container, 2);
  viewsWithIds.put(R.id.fragment, 3);
  viewsWithIds.put(R.id.detail_fragment, 4);
 }

 private final NoTriggersFoundBinding noAppointmentBinding;
 private final RelativeLayout relativeLayout;

 /**
  * Starts at -1 so every bit is set until the constructor's invalidateAll() overwrites it with 4.
  */
 private long dirtyFlags = -1L;
 public AppointmentOverviewContentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
 this(bindingComponent, root, mapBindings(bindingComponent, root, 5 , includes, viewsWithIds));
 }private AppointmentOverviewContentBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
 super(bindingComponent, root, (LinearLayout) bindings[2], (FrameLayout) bindings[4], (FrameLayout) bindings[3]);
 this.noAppointmentBinding = (NoTriggersFoundBinding) bindings[1];
 setContainedBinding(this.noAppointmentBinding);
 this.relativeLayout = (RelativeLayout) bindings[0];
 this.relativeLayout.setTag(null);
 setRootTag(root);
 invalidateAll();
 }

 @Override
 public final void invalidateAll() {
  synchronized(this) {
   // 0x4 is this class's invalidateAll() bit. Bit positions differ from the empty variant, where 0x4 belongs
   // to fieldId 51, so masks cannot be copied between the two.
   dirtyFlags = 4L;
  }
  noAppointmentBinding.invalidateAll();
  requestRebind();
 }

 @Override
 public final boolean hasPendingBindings() {
 synchronized(this) {
  if (dirtyFlags != 0) {
   return true;
  }
 }
 // Pending work in the included binding also counts, because executeBindings() runs its pass too.
 if (noAppointmentBinding.hasPendingBindings()) {
  return true;
 }
 return false;
 }

 @Override
 public final boolean setVariable(int variableId, Object variable) {
 setModel((AppointmentOverviewPresenter) variable);
 return true;
 }

 @Override
 public final void setModel( AppointmentOverviewPresenter model) {
    // Slot 0 observes the new model, so its later property changes reach onFieldChange with
    // localFieldId 0.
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
  * Bit map: 0x1 is the model or fieldId 0, 0x2 is fieldId 51, 0x4 is invalidateAll().
  */
 private boolean onFieldChange(int fieldId) {
  switch (fieldId) {
 case 0 : {
    synchronized(this) {
   dirtyFlags |= 0x1L;
    }
 return true;
 }
  case 51 : {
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
 AppointmentOverviewPresenter model = this.model;
 int modelEmptyViewVisibility = 0;

 // Any of the three bits rereads emptyViewVisibility. With a null model the value stays 0, which
 // is View.VISIBLE.
 if ((dirtyFlags & 0x7L) != 0) {





      if (model != null) {
        // read model.emptyViewVisibility()
        modelEmptyViewVisibility = model.emptyViewVisibility();
      }
 }
 if ((dirtyFlags & 0x7L) != 0) {

  this.noAppointmentBinding.rootLayout.setVisibility(modelEmptyViewVisibility);
 }
 // 0x5 is a model replacement or invalidateAll(). A change of fieldId 51 alone (0x2) updates
 // visibility but does not pass the model again.
 if ((dirtyFlags & 0x5L) != 0) {

  this.noAppointmentBinding.setViewModel(model);
 }
 // Runs the included binding's pending bindings now, within the same pass.
 executeBindingsOn(noAppointmentBinding);
 }
}
