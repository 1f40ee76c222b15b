/*
 * Connects LifestyleReportActivity to its layout. The constructor looks up the list and date views
 * and stores them in the activity's fields. It also attaches click listeners to the previous and
 * next buttons, which call onLoadPrevious and onLoadNext. unbind undoes this by clearing those
 * fields and listeners, and it may only run once.
 */
package nl.dorrivik.dorrivik.activities.lifestyle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class LifestyleReportActivity_ViewBinding implements Unbinder {
  private LifestyleReportActivity target;

  private View viewLoadPrevious;

  private View viewLoadNext;

  public LifestyleReportActivity_ViewBinding(final LifestyleReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and uses
    // the given description in its error.
    target.mReportList = Utils.findRequiredViewAsType(source, R.id.lifestyle_report_list_view, "field 'mReportList'", RecyclerView.class);
    target.mCurrentDate = Utils.findRequiredViewAsType(source, R.id.current_date, "field 'mCurrentDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lifestyle_previous, "method 'onLoadPrevious'");
    viewLoadPrevious = view;
    // The debouncing listener ignores clicks that come too soon after one that has already been
    // handled, so a quick double tap does not move the day twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.lifestyle_next, "method 'onLoadNext'");
    viewLoadNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoadNext();
      }
    });
  }

  @Override
  public void unbind() {
    LifestyleReportActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportList = null;
    target.mCurrentDate = null;

    viewLoadPrevious.setOnClickListener(null);
    viewLoadPrevious = null;
    viewLoadNext.setOnClickListener(null);
    viewLoadNext = null;
  }
}
