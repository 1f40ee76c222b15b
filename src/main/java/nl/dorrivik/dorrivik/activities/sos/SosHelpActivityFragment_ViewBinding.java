/*
 * Binds the fragment's map and alarm list fields to views in its layout and clears them on unbind.
 * Each lookup is by id and expected type and fails when a view is missing. A second unbind throws
 * IllegalStateException because the target reference is already cleared.
 */
package nl.dorrivik.dorrivik.activities.sos;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import nl.malert.mobile.R;

public class SosHelpActivityFragment_ViewBinding implements Unbinder {
  private SosHelpActivityFragment target;

  public SosHelpActivityFragment_ViewBinding(SosHelpActivityFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mSosList = Utils.findRequiredViewAsType(source, R.id.sos_list, "field 'mSosList'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    SosHelpActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mSosList = null;
  }
}
