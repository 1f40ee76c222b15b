/*
 * Connects PairingFragment's list field to the pairing_listview view found under a given root, and
 * clears that field again on unbind. ButterKnife.bind locates this class by name and returns it as
 * the fragment's Unbinder.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class PairingFragment_ViewBinding implements Unbinder {
  private PairingFragment target;
  
  public PairingFragment_ViewBinding(PairingFragment target, View source) {
    this.target = target;
    
    // Throws with the field named in the message if the view is missing or is not a RecyclerView.
    target.mHardwareListView = Utils.findRequiredViewAsType(source, R.id.pairing_listview, "field 'mHardwareListView'", RecyclerView.class);
  }
  
  @Override
  public void unbind() {
    PairingFragment target = this.target;
    // The target is cleared first, so unbind is single-use and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mHardwareListView = null;
  }
}
