/*
 * Binds the five views of the unpair screen into UnpairActivityFragment's fields and clears them
 * again on unbind. ButterKnife.bind in the fragment's onCreateView produces this instance. Every
 * lookup is required, so a layout lacking any of the ids fails at bind time, with the field named
 * in the message.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class UnpairActivityFragment_ViewBinding implements Unbinder {
  private UnpairActivityFragment target;
  
  public UnpairActivityFragment_ViewBinding(UnpairActivityFragment target, View source) {
    this.target = target;
    
    target.mHardwareTitle = Utils.findRequiredViewAsType(source, R.id.pairing_hardware_title, "field 'mHardwareTitle'", TextView.class);
    target.mManufacturer = Utils.findRequiredViewAsType(source, R.id.pairing_hardware_manufacturer, "field 'mManufacturer'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.pairing_description, "field 'mDescription'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pairing_loader, "field 'mProgress'", ProgressBar.class);
    target.mRetry = Utils.findRequiredViewAsType(source, R.id.unpair_retry, "field 'mRetry'", Button.class);
  }
  
  @Override
  public void unbind() {
    UnpairActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so unbind works once and a second call throws
    // IllegalStateException instead of touching a released fragment.
    this.target = null;
    
    target.mHardwareTitle = null;
    target.mManufacturer = null;
    target.mDescription = null;
    target.mProgress = null;
    target.mRetry = null;
  }
}
