/*
 * Fills a VisibilityDialog's list and description fields from its inflated layout, and throws if
 * either id is missing or has the wrong view type. It attaches no click listeners; unbind clears
 * both fields once and throws on a repeat call.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class VisibilityDialog_ViewBinding implements Unbinder {
  private VisibilityDialog target;

  public VisibilityDialog_ViewBinding(VisibilityDialog target, View source) {
    this.target = target;

    target.mVisibilityList = Utils.findRequiredViewAsType(source, R.id.visibility_list, "field 'mVisibilityList'", RecyclerView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.visibility_description, "field 'mDescriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    VisibilityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVisibilityList = null;
    target.mDescriptionTextView = null;
  }
}
