/*
 * Binds mReportList of LifestyleReportEditActivity to its list view and fails when that view is
 * missing. unbind sets the field back to null and throws if it is called a second time.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class LifestyleReportEditActivity_ViewBinding implements Unbinder {
  private LifestyleReportEditActivity target;

  public LifestyleReportEditActivity_ViewBinding(LifestyleReportEditActivity target,
      View source) {
    this.target = target;

    target.mReportList = Utils.findRequiredViewAsType(source, R.id.lifestyle_report_list_view, "field 'mReportList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LifestyleReportEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportList = null;
  }
}
