/*
 * Fills the three view fields of ChangeCredentialsActivityFragment by id when ButterKnife binds
 * it, and sets them back to null on unbind. findRequiredViewAsType fails if a view with that id is
 * missing or has the wrong type, and the error message names the field.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import nl.malert.mobile.R;

public class ChangeCredentialsActivityFragment_ViewBinding implements Unbinder {
  private ChangeCredentialsActivityFragment target;

  public ChangeCredentialsActivityFragment_ViewBinding(ChangeCredentialsActivityFragment target, View source) {
    this.target = target;

    target.mNewPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.camera_new_password, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.camera_confirm_password, "field 'mConfirmPassword'", EditText.class);
    target.mErrorText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.error_text, "field 'mErrorText'", TextView.class);
  }

  @Override
  public final void unbind() {
    ChangeCredentialsActivityFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPassword = null;
    target.mConfirmPassword = null;
    target.mErrorText = null;
  }
}
