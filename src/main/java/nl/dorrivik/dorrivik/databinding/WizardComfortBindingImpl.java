/*
 * Binding for a screen whose content comes from an included layout that has its own binding.
 * sIncludes lets mapBindings put that child binding in slot 1 under the root in slot 0, and the
 * constructor passes the child up. A presenter given to setVariable is observed as local field 1,
 * flagged and rebound. executeBindings then hands it to the child with setModel and runs the
 * child's bindings in the same pass. Both invalidateAll and hasPendingBindings also reach into the
 * child.
 */
package nl.dorrivik.dorrivik.databinding;

import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import nl.dorrivik.dorrivik.ui.trigger.wizard.comfort.TriggerWizardComfortPresenter;
import nl.malert.mobile.R;

public final class WizardComfortBindingImpl extends WizardComfortBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(2);
    // The include sits under the root (index 0), is named content_trigger_wizard_comfort, and
    // fills binding slot 1 with that layout's own binding.
    sIncludes.setIncludes(0,
        new String[] {"content_trigger_wizard_comfort"},
        new int[] {1},
        new int[] {R.layout.content_trigger_wizard_comfort});
    sViewsWithIds = null;
  }

  /**
   * Bits: 0x1 the included binding changed, 0x2 the presenter changed, 0x4 full invalidation from
   * invalidateAll().
   */
  private long mDirtyFlags = -1L;
  private final CoordinatorLayout coordinator;

  public WizardComfortBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private WizardComfortBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (nl.dorrivik.dorrivik.databinding.ComfortWizardBinding) bindings[1]
        );
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // Invalidating the child as well makes the next pass refresh the child's own views, not only
    // the presenter handoff.
    comfortBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The child's pending work counts too, because executeBindings runs it through
    // executeBindingsOn.
    if (comfortBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    TriggerWizardComfortPresenter comfortState = (TriggerWizardComfortPresenter) variable;
    // Moves the observation of local field 1 to the new presenter, so its changes reach
    // onChangeComfortState. variableId is ignored, and any other non-null type throws
    // ClassCastException.
    updateRegistration(1, comfortState);
    this.comfortState = comfortState;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(83);
    super.requestRebind();
    return true;
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeComfortBinding(fieldId);
      case 1 :
        return onChangeComfortState(fieldId);
    }
    return false;
  }
  private boolean onChangeComfortBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeComfortState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and reset under the lock, so any bit set after this point survives for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: right after invalidateAll() the flags are 0x4, and 0x4 & 0x6 = 0x4, so setModel runs, with null
    // if no presenter was set yet. A lone 0x1 gives 0 and skips it.
    TriggerWizardComfortPresenter comfortState = this.comfortState;

    // pass the presenter on after it changed or after a full invalidation
    if ((dirtyFlags & 0x6L) != 0) {
      this.comfortBinding.setModel(comfortState);
    }
    // Runs after setModel, so the child binds with the presenter it has just received.
    executeBindingsOn(comfortBinding);
  }
}
