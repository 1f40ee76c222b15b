/*
 * Connects a SosHelpDialog to its inflated layout. It puts the home button and description views
 * into the dialog's fields and routes the home, tutorial and contact buttons to their click
 * methods. unbind undoes all of this once; a second call throws.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class SosHelpDialog_ViewBinding implements Unbinder {
  private SosHelpDialog target;

  private View homeButtonView;

  private View tutorialButtonView;

  private View contactButtonView;

  public SosHelpDialog_ViewBinding(final SosHelpDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton' and method 'onHomeClicked'");
    target.mHomeButton = Utils.castView(view, R.id.home_button, "field 'mHomeButton'", LinearLayout.class);
    homeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClicked();
      }
    });
    target.mSosDescription = Utils.findRequiredViewAsType(source, R.id.sos_alarm_desc, "field 'mSosDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tutorial_button, "method 'onHelpClicked'");
    tutorialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_button, "method 'onDirectContactClicked'");
    contactButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectContactClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SosHelpDialog target = this.target;
    // target is cleared right after this check, so a repeated unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeButton = null;
    target.mSosDescription = null;

    // Removing the listeners lets the button views drop their references to the dialog.
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    tutorialButtonView.setOnClickListener(null);
    tutorialButtonView = null;
    contactButtonView.setOnClickListener(null);
    contactButtonView = null;
  }
}
