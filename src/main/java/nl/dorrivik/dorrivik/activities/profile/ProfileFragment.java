/*
 * Shows the current user's profile: the address of the first stored AlarmObject, the account,
 * client reference, display name and role, plus entry points to edit the address or change the
 * password. onCreateView checks permissions, opens a Realm, binds the views and registers a change
 * listener so that changes to the stored object refresh the address fields. onDestroyView undoes
 * these steps. Both edit actions share editConfirmed: the first one opens a validation dialog, and
 * once that validates, either action opens its dialog directly.
 */
package nl.dorrivik.dorrivik.activities.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.Calendar;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.TitleProvider;
import nl.dorrivik.dorrivik.activities.dialogs.ChangePasswordDialog;
import nl.dorrivik.dorrivik.activities.dialogs.EditProfileDialogFragment;
import nl.dorrivik.dorrivik.activities.dialogs.SimpleValidateDialog;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.icons.DeveloperMode;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.data.models.AlarmObject;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

public class ProfileFragment extends BaseFragment implements TitleProvider {
  public static final String TAG11 = "ProfileFragment";

  @BindView(R.id.profile_address_street) TextView mStreet;
  @BindView(R.id.profile_address_postal) TextView mPostal;
  @BindView(R.id.profile_address_city) TextView mCity;
  @BindView(R.id.profile_current_account) TextView mCurrentAccount;
  @BindView(R.id.profile_current_reference) TextView mCurrentReference;
  @BindView(R.id.profile_address_name) TextView mAddressName;
  @BindView(R.id.contact_detail_role_textview) TextView mRole;
  @BindView(R.id.profile_name) TextView mProfileName;
  @BindView(R.id.profile_change_address) LinearLayout mEditAddress;
  @BindView(R.id.profile_change_password) LinearLayout mChangePassword;
  private Realm realm;
  private AlarmObject alarmObject;
  private Unbinder unbinder;
  private int debugTapCount = 0;
  private long lastTapTime = 0;
  /**
   * Starts false for each new fragment instance. It is set only by a successful validation dialog
   * and never cleared here.
   */
  private boolean editConfirmed;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without MY_PROFILE_SHOW an empty placeholder view is returned and nothing is bound, listened
    // to or opened, which is why onDestroyView() skips its teardown for the same check.
    if (!permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_SHOW)) {
      getActivity().finish();
      return new View(getActivity());
    }

    View view = inflater.inflate(R.layout.fragment_profile, container, false);
    realm = Dorrivik.getRealm();
    unbinder = ButterKnife.bind(this, view);
    // When offline, both edit entries are hidden before the permission checks below, which can
    // only hide them further. Each entry is visible only if the app is online and holds its
    // permission.
    if(!Dorrivik.getSyncManager().online) {
      mEditAddress.setVisibility(View.GONE);
      mChangePassword.setVisibility(View.GONE);
    }
    alarmObject = realm.where(AlarmObject.class).findFirst();
    // Keeps the address fields in step with the stored object. The listener is removed again in
    // onDestroyView().
    alarmObject.addChangeListener(changeListener);
    PermissionIntentService.getObjectDetails(getActivity());
    updateAddressFields();
    mCurrentAccount.setText(sessionStore.currentAccount);
    mCurrentReference.setText(settings.currentClient);
    String profileName = settings.displayName;
    if (profileName != null && !profileName.isEmpty()) mProfileName.setText(profileName);

    if (!permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_PASSWORD)) mChangePassword.setVisibility(View.GONE);
    if (!permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_UPDATE)) mEditAddress.setVisibility(View.GONE);

    // The role row is shown only when a ContactRole whose Id matches the user's role exists in the
    // Realm; otherwise it is hidden.
    ContactRole contactRole =
        realm.where(ContactRole.class).equalTo("Id", permissionManager.getRole()).findFirst();
    if (contactRole != null) {
      mRole.setVisibility(View.VISIBLE);
      mRole.setText(contactRole.getRole());
    } else mRole.setVisibility(View.GONE);

    return view;
  }

  /**
   * Fires on changes to alarmObject and rewrites all four address views from it.
   */
  private final RealmChangeListener changeListener = new RealmChangeListener() {
    @Override
    public void onChange(Object o) {
      updateAddressFields();
    }
  };

  // Seven quick taps toggle developer mode; from the third tap on the remaining count is shown.
  @OnClick(R.id.profile_object_selector_wrapper) void debug() {
    // A gap of more than 500 ms restarts the count. Example: taps at 0, 300 and 900 ms give counts
    // 1 and 2, then the 600 ms gap resets to 0 before incrementing, so the third tap counts as 1.
    if(Calendar.getInstance().getTimeInMillis() - lastTapTime > 500L) debugTapCount = 0;
    lastTapTime = Calendar.getInstance().getTimeInMillis();
    debugTapCount++;
    // Resetting after the toggle makes the next series start from zero.
    if(debugTapCount == 7) {
      DeveloperMode.toggleDeveloperMode(getActivity());
      debugTapCount = 0;
    } else if (debugTapCount >= 3 && debugTapCount < 7) {
      if(DeveloperMode.isDeveloperMode(getActivity()))
        Toast.makeText(
            getActivity(),
            String.format(getString(R.string.developer_mode_disable), String.valueOf(7 - debugTapCount)),
            Toast.LENGTH_SHORT)
            .show();
      else Toast.makeText(
          getActivity(),
          String.format(getString(R.string.developer_mode_enable), String.valueOf(7 - debugTapCount)),
          Toast.LENGTH_SHORT)
          .show();
    }
  }
  /**
   * Called once while the view is created and again on every change notification.
   */
  private void updateAddressFields() {
    mAddressName.setText(alarmObject.getName());
    mStreet.setText(alarmObject.getAddress());
    mPostal.setText(alarmObject.getPostalCode());
    mCity.setText(alarmObject.getCity());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (!permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_SHOW)) return;
    // The listener is removed first, while the Realm is still open, so no notification can reach
    // updateAddressFields after unbind() has nulled the views.
    alarmObject.removeChangeListener(changeListener);
    realm.close();
    unbinder.unbind();
  }

  @OnClick(R.id.profile_change_address) void onClick(View view) {
    if (!permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_UPDATE)) return;
    // After one validation, either edit action skips the validation dialog for the rest of this
    // fragment instance.
    if(editConfirmed) {
      // Create and show the dialog.
      EditProfileDialogFragment newFragment = new EditProfileDialogFragment();
      newFragment.show(getFragmentManager(), "edit_profile");
    } else {
      FragmentManager fm = getFragmentManager();
      SimpleValidateDialog newFragment = new SimpleValidateDialog();
      newFragment.listener = new SimpleValidateDialog.OnValidatedListener() {
        @Override
        public void onValidated() {
          // Setting the flag before the edit dialog opens means later taps on either entry go
          // straight to their dialogs.
          editConfirmed = true;
          // Create and show the dialog.
          EditProfileDialogFragment newFragment = new EditProfileDialogFragment();
          newFragment.show(ProfileFragment.this.getFragmentManager(), "edit_profile");
        }
      };
      newFragment.show(fm, "edit_profile");
    }
  }

  /**
   * Same flow as onClick, but it checks the password permission and opens ChangePasswordDialog.
   */
  @OnClick(R.id.profile_change_password) void changePassword(View view) {
    if (!permissionManager.hasPermission(PermissionManager.Function.MY_PROFILE_PASSWORD)) return;
    if(editConfirmed) {
      ChangePasswordDialog dialog = new ChangePasswordDialog();
      dialog.show(getFragmentManager(), "change_pass");
    } else {
      FragmentManager fm = getFragmentManager();
      SimpleValidateDialog newFragment = new SimpleValidateDialog();
      newFragment.listener = new SimpleValidateDialog.OnValidatedListener() {
        @Override
        public void onValidated() {
          editConfirmed = true;
          ChangePasswordDialog dialog = new ChangePasswordDialog();
          dialog.show(ProfileFragment.this.getFragmentManager(), "change_pass");
        }
      };
      newFragment.show(fm, "edit_profile");
    }
  }

  @Override
  public String getTitle() {
    // Returns the name of an HTML file rather than display text.
    return "tutorial_myprofile.html";
  }
}
