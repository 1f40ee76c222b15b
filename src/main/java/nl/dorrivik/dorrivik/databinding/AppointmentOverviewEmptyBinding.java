package nl.dorrivik.dorrivik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import nl.dorrivik.dorrivik.ui.appointments.overview.AppointmentOverviewPresenter;
import nl.malert.mobile.R;

/**
 * In this variant, contentContainer and detailFragment from the superclass stay null; only
 * fragment and the included layout are bound.
 */
public final class AppointmentOverviewEmptyBinding extends AppointmentOverviewBinding  {

 private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
 private static final SparseIntArray viewsWithIds;
 static {
  includes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
  includes.setIncludes(0,
   new String[] {"fragment_appointment_no_appointment"},
   new int[] {2},
   new int[] {R.layout.fragment_appointment_no_appointment});
  viewsWithIds = null;
 }

 private final NoTriggersFoundBinding noAppointmentBinding;
 private final RelativeLayout relativeLayout;

 private long dirtyFlags = -1L;
 public AppointmentOverviewEmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
 this(bindingComponent, root, mapBindings(bindingComponent, root, 3 , includes, viewsWithIds));
 }private AppointmentOverviewEmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
 super(bindingComponent, root, null, null, (FrameLayout) bindings[1]);
 this.fragment.setTag(null);
 this.relativeLayout = (RelativeLayout) bindings[0];
 this.relativeLayout.setTag(null);
 this.noAppointmentBinding = (NoTriggersFoundBinding) bindings[2];
 setContainedBinding(this.noAppointmentBinding);
 setRootTag(root);
 invalidateAll();
 }

 @Override
 public final void invalidateAll() {
  synchronized(this) {
   // Overwrites the flags rather than ORing them. Every mask in executeBindings() includes 0x8, so the next pass
   // applies all views.
   dirtyFlags = 8L;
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
 // A pending change in the included layout also counts as pending here.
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
  * Bit map for this class: 0x1 is the model or fieldId 0, 0x2 is fieldId 40, 0x4 is fieldId 51,
  * 0x8 is invalidateAll().
  */
 private boolean onFieldChange(int fieldId) {
  switch (fieldId) {
 case 0 : {
    synchronized(this) {
   dirtyFlags |= 0x1L;
    }
 return true;
 }
  case 40 : {
    synchronized(this) {
   dirtyFlags |= 0x2L;
    }
 return true;
 }
  case 51 : {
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
 // The flags are snapshotted and cleared under the lock, so notifications arriving while views are
 // applied set fresh bits for the next pass instead of being lost.
 synchronized(this) {
    dirtyFlags = this.dirtyFlags;
 this.dirtyFlags = 0;
  }
 AppointmentOverviewPresenter model = this.model;
 // Both default to 0, which is View.VISIBLE, so a null model leaves both views visible.
 int modelEmptyViewVisibility = 0;
 int modelAppointmentsSizeInt0ViewGONEViewVISIBLE = 0;

 if ((dirtyFlags & 0xfL) != 0) {



  // 0xb means model, fieldId 40 or invalidateAll(). Example: if only fieldId 51 fires, flags are 0x4, and 0x4
  // & 0xb is 0, so fragment visibility is left alone.
  if ((dirtyFlags & 0xbL) != 0) {

    if (model != null) {
      // read model.appointments.size
      int modelAppointmentsSizeInt0 = model.getAppointments().size();
      // hide the list when there are no appointments
      modelAppointmentsSizeInt0ViewGONEViewVISIBLE = ((modelAppointmentsSizeInt0) <= (0)) ? View.GONE : View.VISIBLE;
    }
  }
  if ((dirtyFlags & 0xdL) != 0) {

      if (model != null) {
        // read model.emptyViewVisibility()
        modelEmptyViewVisibility = model.emptyViewVisibility();
      }
  }
 }
 if ((dirtyFlags & 0xbL) != 0) {

  this.fragment.setVisibility(modelAppointmentsSizeInt0ViewGONEViewVISIBLE);
 }
 if ((dirtyFlags & 0xdL) != 0) {

  this.noAppointmentBinding.rootLayout.setVisibility(modelEmptyViewVisibility);
 }
 // The included binding gets a new view model only when the model is replaced or invalidateAll() ran.
 if ((dirtyFlags & 0x9L) != 0) {

  this.noAppointmentBinding.setViewModel(model);
 }
 executeBindingsOn(noAppointmentBinding);
 }
}
