/*
 * Wires ProfileFragment's annotated fields and click methods to the views of its inflated layout,
 * and unbind() reverses the wiring. The constructor looks up each view by id, casts it to the
 * field's type, and attaches DebouncingOnClickListener wrappers that call onClick, changePassword
 * and debug. The three clickable views are kept in fields so unbind() can detach their listeners.
 */
package nl.dorrivik.dorrivik.activities.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

/**
 * Binds the views and click listeners of {@link ProfileFragment}.
 */
public class ProfileFragment_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind(). Null marks the bindings as cleared.
   */
  private ProfileFragment target;

  /**
   * Looks up the views of the fragment and attaches its click handlers.
   *
   * @param target Fragment that receives the views.
   * @param source Source view where the target views are found.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or has another type. The description
    // string names the field in that error.
    target.mStreet = Utils.findRequiredViewAsType(source, R.id.profile_address_street, "field 'mStreet'", TextView.class);
    target.mPostal = Utils.findRequiredViewAsType(source, R.id.profile_address_postal, "field 'mPostal'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.profile_address_city, "field 'mCity'", TextView.class);
    target.mCurrentAccount = Utils
        .findRequiredViewAsType(source, R.id.profile_current_account, "field 'mCurrentAccount'", TextView.class);
    target.mCurrentReference = Utils
        .findRequiredViewAsType(source, R.id.profile_current_reference, "field 'mCurrentReference'", TextView.class);
    target.mAddressName = Utils
        .findRequiredViewAsType(source, R.id.profile_address_name, "field 'mAddressName'", TextView.class);
    target.mRole = Utils.findRequiredViewAsType(source, R.id.contact_detail_role_textview, "field 'mRole'", TextView.class);
    target.mProfileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'mProfileName'", TextView.class);
    // A single lookup serves both the mEditAddress field and the onClick handler, which is why the
    // description names both.
    View view = Utils.findRequiredView(source, R.id.profile_change_address, "field 'mEditAddress' and method 'onClick'");
    target.mEditAddress = Utils.castView(view, R.id.profile_change_address, "field 'mEditAddress'", LinearLayout.class);
    // Kept so unbind() can remove this click listener later.
    editAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override

            public void doClick(View v) {
              target.onClick(v);
            }
    });
    view = Utils.findRequiredView(source, R.id.profile_change_password, "field 'mChangePassword' and method 'changePassword'");
    target.mChangePassword = Utils.castView(view, R.id.profile_change_password, "field 'mChangePassword'", LinearLayout.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override

            public void doClick(View v) {
              target.changePassword(v);
            }
    });
    // No field is bound here, only the click handler. Taps reach debug() only after passing the
    // debouncing wrapper, so the seven-tap counter counts those taps alone.
    objectSelectorView = Utils.findRequiredView(source, R.id.profile_object_selector_wrapper, "method 'debug'");
    objectSelectorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override

            public void doClick(View v) {
              target.debug();
            }
    });
  }

  @Override

        public void unbind() {
          ProfileFragment target = this.target;
          // Clearing target first makes unbind() one-shot: a second call fails here instead of
          // touching nulled fields.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          // After this, any access to these fields gets null, which is why ProfileFragment removes
          // its Realm change listener before calling unbind().
          target.mStreet = null;
          target.mPostal = null;
          target.mCity = null;
          target.mCurrentAccount = null;
          target.mCurrentReference = null;
          target.mAddressName = null;
          target.mRole = null;
          target.mProfileName = null;
          target.mEditAddress = null;
          target.mChangePassword = null;

          // Detaching the listeners releases the wrappers, which hold the fragment through the
          // captured target.
          editAddressView.setOnClickListener(null);
          editAddressView = null;
          changePasswordView.setOnClickListener(null);
          changePasswordView = null;
          objectSelectorView.setOnClickListener(null);
          objectSelectorView = null;
        }

  private View editAddressView;
  private View changePasswordView;
  private View objectSelectorView;

}
