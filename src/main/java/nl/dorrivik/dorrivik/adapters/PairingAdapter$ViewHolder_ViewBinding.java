/*
 * Binds the name and manufacturer text views of a pairing row to a PairingAdapter.ViewHolder by
 * id, looking both up as required views of type TextView, and clears those fields again on unbind.
 */
package nl.dorrivik.dorrivik.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class PairingAdapter$ViewHolder_ViewBinding implements Unbinder {
   private PairingAdapter.ViewHolder holder;

   public PairingAdapter$ViewHolder_ViewBinding(PairingAdapter.ViewHolder holder, View source) {
      this.holder = holder;
      holder.mHardwareName = Utils.findRequiredViewAsType(source, R.id.hardware_name, "field 'mHardwareName'", TextView.class);
      holder.mManufacturer = Utils.findRequiredViewAsType(source, R.id.manufacturer_name, "field 'mManufacturer'", TextView.class);
   }

   @Override
   public final void unbind() {
      PairingAdapter.ViewHolder holder = this.holder;
      // unbind may run only once; a second call throws because the holder reference was cleared by
      // the first.
      if(holder == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.holder = null;
         holder.mHardwareName = null;
         holder.mManufacturer = null;
      }
   }
}
