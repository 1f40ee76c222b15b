/*
 * Connects the contact fragment's annotated fields and handlers to the views in its layout, and
 * later disconnects them. The constructor looks up each required view by id, casts it to the
 * field's type, stores it in the fragment, and attaches listeners that forward to the fragment's
 * onCheckedChanged, onFocusChanged and onRolesClick. References to the views that have listeners
 * are kept so that unbind can remove exactly those listeners and clear the fragment's fields. The
 * fragment holds the returned Unbinder and calls unbind in onDestroyView.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.malert.mobile.R;

public class MyNotificationContactActivityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is nulled by unbind, which marks the binding as used up.
   */
  private MyNotificationContactActivityFragment target;

  /**
   * Views that received listeners; unbind uses them to detach those listeners. mRole has none, so
   * it has no entry.
   */
  private View enabledView;

  private View telephoneEnabledView;

  private View smsEnabledView;

  private View pushEnabledView;

  private View emailEnabledView;

  private View firstNameView;

  private View lastNameView;

  private View telephoneView;

  private View emailView;

  private View rolesView;

  public MyNotificationContactActivityFragment_ViewBinding(
      final MyNotificationContactActivityFragment target, View source) {
    this.target = target;

    // Reused for each lookup; findRequiredView fails with the given description if an id is
    // missing from the layout, so a layout change shows up when binding.
    View view;
    view = Utils.findRequiredView(source, R.id.contact_detail_enabled, "field 'mEnabled' and method 'onCheckedChanged'");
    target.mEnabled = Utils.castView(view, R.id.contact_detail_enabled, "field 'mEnabled'", Switch.class);
    enabledView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_telephone_enable_checkbox, "field 'mTelephoneEnabled' and method 'onCheckedChanged'");
    target.mTelephoneEnabled = Utils.castView(view, R.id.contact_telephone_enable_checkbox, "field 'mTelephoneEnabled'", Switch.class);
    telephoneEnabledView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_sms_enable_checkbox, "field 'mSMSEnabled' and method 'onCheckedChanged'");
    target.mSMSEnabled = Utils.castView(view, R.id.contact_sms_enable_checkbox, "field 'mSMSEnabled'", Switch.class);
    smsEnabledView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_push_enable_checkbox, "field 'mPushEnabled' and method 'onCheckedChanged'");
    target.mPushEnabled = Utils.castView(view, R.id.contact_push_enable_checkbox, "field 'mPushEnabled'", Switch.class);
    pushEnabledView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The email switch is the only switch given both a checked listener and a focus listener.
    view = Utils.findRequiredView(source, R.id.contact_email_enable_checkbox, "field 'mEmailEnabled', method 'onCheckedChanged', and method 'onFocusChanged'");
    target.mEmailEnabled = Utils.castView(view, R.id.contact_email_enable_checkbox, "field 'mEmailEnabled'", Switch.class);
    emailEnabledView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The focus listener forwards to onFocusChanged, whose id switch has no case for this switch,
    // so the call does not save.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    // Each text field gets only a focus listener; its edits are compared and saved when focus
    // leaves the field.
    view = Utils.findRequiredView(source, R.id.contact_first_name_edit_text, "field 'mFirstName' and method 'onFocusChanged'");
    target.mFirstName = Utils.castView(view, R.id.contact_first_name_edit_text, "field 'mFirstName'", EditText.class);
    firstNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_last_name_edit_text, "field 'mLastName' and method 'onFocusChanged'");
    target.mLastName = Utils.castView(view, R.id.contact_last_name_edit_text, "field 'mLastName'", EditText.class);
    lastNameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_telephone_edit_text, "field 'mTelephone' and method 'onFocusChanged'");
    target.mTelephone = Utils.castView(view, R.id.contact_telephone_edit_text, "field 'mTelephone'", EditText.class);
    telephoneView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_email_edit_text, "field 'mEmail' and method 'onFocusChanged'");
    target.mEmail = Utils.castView(view, R.id.contact_email_edit_text, "field 'mEmail'", EditText.class);
    emailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.onFocusChanged(focusedView, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_detail_roles, "field 'mRoles' and method 'onRolesClick'");
    target.mRoles = Utils.castView(view, R.id.contact_detail_roles, "field 'mRoles'", LinearLayout.class);
    rolesView = view;
    // DebouncingOnClickListener drops clicks that follow too closely after one another, so a rapid
    // double tap cannot start the role picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRolesClick();
      }
    });
    // The role label is only read and written by the fragment, so it gets a field and no listener.
    target.mRole = Utils.findRequiredViewAsType(source, R.id.contact_detail_role_textview, "field 'mRole'", TextView.class);
  }

  @Override
  public final void unbind() {
    MyNotificationContactActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnabled = null;
    target.mTelephoneEnabled = null;
    target.mSMSEnabled = null;
    target.mPushEnabled = null;
    target.mEmailEnabled = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mTelephone = null;
    target.mEmail = null;
    target.mRoles = null;
    target.mRole = null;

    ((CompoundButton) enabledView).setOnCheckedChangeListener(null);
    enabledView = null;
    ((CompoundButton) telephoneEnabledView).setOnCheckedChangeListener(null);
    telephoneEnabledView = null;
    ((CompoundButton) smsEnabledView).setOnCheckedChangeListener(null);
    smsEnabledView = null;
    ((CompoundButton) pushEnabledView).setOnCheckedChangeListener(null);
    pushEnabledView = null;
    ((CompoundButton) emailEnabledView).setOnCheckedChangeListener(null);
    emailEnabledView.setOnFocusChangeListener(null);
    emailEnabledView = null;
    firstNameView.setOnFocusChangeListener(null);
    firstNameView = null;
    lastNameView.setOnFocusChangeListener(null);
    lastNameView = null;
    telephoneView.setOnFocusChangeListener(null);
    telephoneView = null;
    emailView.setOnFocusChangeListener(null);
    emailView = null;
    rolesView.setOnClickListener(null);
    rolesView = null;
  }
}
