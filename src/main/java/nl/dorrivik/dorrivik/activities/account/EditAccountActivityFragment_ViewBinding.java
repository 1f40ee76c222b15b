/*
 * Fills the fragment's four view fields from the inflated layout and clears them again on unbind.
 * A missing view or a view of the wrong type makes the constructor throw, and the field's
 * description in the message names the field.
 */
package nl.dorrivik.dorrivik.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class EditAccountActivityFragment_ViewBinding implements Unbinder {
  private EditAccountActivityFragment target;

  public EditAccountActivityFragment_ViewBinding(EditAccountActivityFragment target,
                                                 View source) {
    this.target = target;

    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'mAccountName'", EditText.class);
    target.mAccountUser = Utils.findRequiredViewAsType(source, R.id.account_username, "field 'mAccountUser'", TextView.class);
    target.mAccountSystemID = Utils.findRequiredViewAsType(source, R.id.account_system_id, "field 'mAccountSystemID'", TextView.class);
    target.mAutomaticLogin = Utils.findRequiredViewAsType(source, R.id.account_automatic_login, "field 'mAutomaticLogin'", Switch.class);
  }

  @Override
  public final void unbind() {
    EditAccountActivityFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped first, so the binder no longer keeps the fragment
    // alive.
    this.target = null;

    target.mAccountName = null;
    target.mAccountUser = null;
    target.mAccountSystemID = null;
    target.mAutomaticLogin = null;
  }
}
