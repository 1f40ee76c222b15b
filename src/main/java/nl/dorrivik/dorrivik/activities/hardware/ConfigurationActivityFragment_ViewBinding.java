/*
 * ButterKnife binding for ConfigurationActivityFragment: the constructor sets its RecyclerView
 * from the inflated view, and unbind clears that field again and may run only once.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class ConfigurationActivityFragment_ViewBinding implements Unbinder {
  private ConfigurationActivityFragment target;

  public ConfigurationActivityFragment_ViewBinding(ConfigurationActivityFragment target,
      View source) {
    this.target = target;

    // Throws when the layout lacks configuration_container or it is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.configuration_container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConfigurationActivityFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
