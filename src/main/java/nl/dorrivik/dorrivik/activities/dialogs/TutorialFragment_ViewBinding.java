/*
 * Routes three buttons of the tutorial layout, close, call helpdesk and email helpdesk, to the
 * matching TutorialFragment click methods. It keeps each view so unbind can detach its listener,
 * and it binds no fields.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  private View closeButtonView;

  private View callHelpdeskView;

  private View emailHelpdeskView;

  public TutorialFragment_ViewBinding(final TutorialFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, so this binding only works on the inflated tutorial
    // layout, not on the empty placeholder view.
    view = Utils.findRequiredView(source, R.id.tutorial_close_button, "method 'ontutorialCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ontutorialCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_helpdesk, "method 'onHelpdeskClicked'");
    callHelpdeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpdeskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_helpdesk, "method 'onEmailHelpdeskClicked'");
    emailHelpdeskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailHelpdeskClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    // unbind works once: target is cleared before the listeners are removed, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    callHelpdeskView.setOnClickListener(null);
    callHelpdeskView = null;
    emailHelpdeskView.setOnClickListener(null);
    emailHelpdeskView = null;
  }
}
