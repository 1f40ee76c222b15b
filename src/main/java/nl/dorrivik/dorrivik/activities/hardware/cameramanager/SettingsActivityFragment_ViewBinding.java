/*
 * Binds the four views of SettingsActivityFragment by id and sends clicks on the SSID field to
 * onWifiClick; unbind undoes both. The SSID field is looked up once as a plain View, which then
 * serves as both the field value and the click target. That view is kept so unbind can remove its
 * listener.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import nl.malert.mobile.R;

public class SettingsActivityFragment_ViewBinding implements Unbinder {
  private SettingsActivityFragment target;

  private View networkView;

  public SettingsActivityFragment_ViewBinding(final SettingsActivityFragment target, View source) {
    this.target = target;        target.mPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.camera_ssid_password, "field 'mPassword'", TextInputEditText.class);
    target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scanning_wifi, "field 'mProgress'", ProgressBar.class);

    View view = butterknife.internal.Utils.findRequiredView(source, R.id.network_ssid, "field 'mNetworkTextView' and method 'onWifiClick'");
    target.mNetworkTextView = butterknife.internal.Utils.castView(view, R.id.network_ssid, "field 'mNetworkTextView'", TextInputEditText.class);
    networkView = view;
    // DebouncingOnClickListener drops a click that comes in before the previous one has been
    // handled, so a quick double tap opens one chooser.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick( final View clicked) {
        target.onWifiClick();
      }
    });

    target.mErrorText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
  }

  @Override
  public final void unbind() {
    SettingsActivityFragment target = this.target;
    // A second unbind throws, so the bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;
    target.mProgress = null;
    target.mNetworkTextView = null;
    target.mErrorText = null;

    // Removing the listener stops the click handler, which holds the target, from calling into a
    // released fragment.
    networkView.setOnClickListener(null);
    networkView = null;
  }
}
