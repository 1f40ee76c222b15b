/*
 * Shows one contact-list member for a single service as an editable form, lets the user pick a
 * role, and writes changes back through Realm and the contact service. The views are filled once
 * the member is loaded from the fragment arguments and detached into an unmanaged copy. The save
 * path depends on app config: it can run automatically when a switch changes, when a text field
 * loses focus, or after a role is picked, or only from a Save menu item. Every save ends in
 * saveContact, and the following ContactSaveResult event closes the progress snackbar or reports
 * failure.
 */
package nl.dorrivik.dorrivik.activities.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.service.ContactIntentService;
import nl.dorrivik.dorrivik.service.result.ContactSaveResult;
import nl.dorrivik.dorrivik.ui.contact.role.RoleSelectorActivity;
import nl.dorrivik.data.models.ContactListMember;
import nl.dorrivik.data.models.ContactRole;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.Subscribe;

public class MyNotificationContactActivityFragment extends BaseFragment {

    /**
     * Detached copy of the member; saveContact writes the form into it and then copies it back
     * into Realm.
     */
    private ContactListMember contact;
    private Realm realm;
    private Unbinder unbinder;
    private View rootView;
    /**
     * Service whose permissions gate every control; read from the "service_id" argument.
     */
    private String serviceId;
    /**
     * Lets handleSetContactResponse ignore save results that this fragment did not cause.
     */
    private boolean saveRequested = false;
    /**
     * True when the member is the logged-in user's own contact, which matters for the UPDATE_OWN
     * and ROLE permissions.
     */
    private boolean ownContact = false;
    /**
     * Once set, every later saveContact also sends the member-set request.
     */
    private boolean roleChanged = false;
    private Snackbar savingSnackbar;

    @BindView(R.id.contact_detail_enabled) Switch mEnabled;
    @BindView(R.id.contact_telephone_enable_checkbox) Switch mTelephoneEnabled;
    @BindView(R.id.contact_sms_enable_checkbox) Switch mSMSEnabled;
    @BindView(R.id.contact_push_enable_checkbox) Switch mPushEnabled;
    @BindView(R.id.contact_email_enable_checkbox) Switch mEmailEnabled;
    @BindView(R.id.contact_first_name_edit_text) EditText mFirstName;
    @BindView(R.id.contact_last_name_edit_text) EditText mLastName;
    @BindView(R.id.contact_telephone_edit_text) EditText mTelephone;
    @BindView(R.id.contact_email_edit_text) EditText mEmail;
    @BindView(R.id.contact_detail_roles) LinearLayout mRoles;
    @BindView(R.id.contact_detail_role_textview) TextView mRole;

    /**
     * Needed so that onCreateOptionsMenu is called and the Save item can be shown.
     */
    public MyNotificationContactActivityFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_my_notification_contact, container, false);

        // onDestroyView closes and clears the Realm, so a recreated view opens a new one here.
        if(this.realm == null) {
            this.realm = Dorrivik.getRealm();
        }

        // The member arrives as a Parcelable under the "contact_id" key, not as an id.
        this.contact = getArguments().getParcelable("contact_id");
        if(contact != null && contact.isManaged()) {
            // Detaching lets the setters in saveContact run without touching the stored object
            // until copyToRealmOrUpdate.
            this.contact = this.realm.copyFromRealm(this.contact);
        }
        this.serviceId = getArguments().getString("service_id");

        if(this.settings.contactId.equals(this.contact.getContact().getId())) {
            this.ownContact = true;
        }

        // Binding must come before applyPermissions and the setText/setChecked calls, which use
        // the bound views. The checked listeners are already attached at this point, but each
        // setChecked below passes the model's own value, so onCheckedChanged computes save = false
        // and nothing is written.
        this.unbinder = ButterKnife.bind(this, rootView);

        applyPermissions();

        this.mFirstName.setText(this.contact.getContact().getFirstName());
        this.mLastName.setText(this.contact.getContact().getLastName());
        this.mTelephone.setText(this.contact.getContact().getPhoneVoiceNumber());
        this.mEmail.setText(this.contact.getContact().getEmailAddress());
        this.mEnabled.setChecked(this.contact.isSelected());
        this.mTelephoneEnabled.setChecked(this.contact.isVoice());
        this.mSMSEnabled.setChecked(this.contact.isSms());
        this.mEmailEnabled.setChecked(this.contact.isEmail());
        this.mPushEnabled.setChecked(this.contact.isPush());

        // The member stores only a role id; the label is the translated name of the matching
        // ContactRole, and it is hidden when no role has that id.
        ContactRole role = realm.where(ContactRole.class).equalTo("Id", this.contact.getContact().getRole()).findFirst();
        if(role != null) {
            this.mRole.setVisibility(View.VISIBLE);
            this.mRole.setText(((Dorrivik)getActivity().getApplicationContext()).getPermissionManager().getTranslatedRole(role.getId()));
        }
        else {
            this.mRole.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public final void onPermissionsUpdated() {
        super.onPermissionsUpdated();
        applyPermissions();
    }

    /**
     * Starts by disabling every input and then re-enables inputs by permission, so calling it
     * again after a permission change also takes rights away. The local flag named disabled
     * becomes true when the text fields are editable, and both switch groups depend on it.
     * Example: with UPDATE_ALL and CONTACT_METHOD but not AVAILABLE, the text fields and four
     * method switches are enabled while mEnabled stays off.
     */
    private void applyPermissions() {
        boolean disabled = false;
        this.mFirstName.setEnabled(false);
        this.mLastName.setEnabled(false);
        this.mEnabled.setEnabled(false);
        this.mTelephoneEnabled.setEnabled(false);
        this.mSMSEnabled.setEnabled(false);
        this.mPushEnabled.setEnabled(false);
        this.mEmailEnabled.setEnabled(false);
        this.mTelephone.setEnabled(false);
        this.mEmail.setEnabled(false);

        if((this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_UPDATE_OWN, this.serviceId) && this.ownContact) ||
                this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_UPDATE_ALL, this.serviceId)) {
            this.mFirstName.setEnabled(true);
            this.mLastName.setEnabled(true);
            this.mTelephone.setEnabled(true);
            this.mEmail.setEnabled(true);
            disabled = true;
        }

        if(this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_AVAILABLE, this.serviceId) && disabled) {
            this.mEnabled.setEnabled(true);
        }

        if(this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_CONTACT_METHOD, this.serviceId) && disabled) {
            this.mTelephoneEnabled.setEnabled(true);
            this.mSMSEnabled.setEnabled(true);
            this.mPushEnabled.setEnabled(true);
            this.mEmailEnabled.setEnabled(true);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(this.unbinder != null) {
            this.unbinder.unbind();
        }
        if(this.realm != null) {
            this.realm.close();
            this.realm = null;
        }
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        if (this.realm == null) {
            this.realm = Dorrivik.getRealm();
        }

        // Outside local-only mode, edits are saved on change or focus loss, so no Save item is
        // added.
        if(!Dorrivik.getAppConfig().localOnly) {
            super.onCreateOptionsMenu(menu, inflater);
            return;
        }

        if ((this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_UPDATE_OWN, this.serviceId) && this.ownContact) ||
                this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_UPDATE_ALL, this.serviceId)) {
            inflater.inflate(R.menu.menu_save, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_save:
                saveContact();
                return true;

            // The up arrow closes the hosting activity instead of navigating back through a stack.
            case android.R.id.home:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.contact_detail_roles)
    void onRolesClick() {
        // Without ROLE_ALL, the role picker opens only when the user has ROLE and the member is
        // their own contact. Trace: ROLE true and own false returns from the else branch; ROLE
        // false returns from the inner check; ROLE true and own true falls through.
        if(!this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_ROLE_ALL, this.serviceId)) {
            boolean hasPermission = this.permissionManager.hasPermission(PermissionManager.Function.MY_CONTACTS_ROLE, this.serviceId);
            if (!hasPermission || this.ownContact) {
                if (!hasPermission) {
                    return;
                }
            }
            else {
                return;
            }
        }
        ContactRole role = this.realm.where(ContactRole.class).equalTo("Id", this.contact.getContact().getRole()).findFirst();
        // Request code 1 is the value onActivityResult checks.
        startActivityForResult(RoleSelectorActivity.createIntent(getActivity(), this.contact, role, this.serviceId), 1);
    }

    @Override
    public final void onActivityResult (final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Get contact role
                ContactRole role = RoleSelectorActivity.getContactRole(data);
                // A null role only hides the label; the member's stored role stays unchanged.
                if (role == null) {
                    this.mRole.setVisibility(View.GONE);
                    return;
                }
                else if(!this.contact.getContact().getRole().equals(role.getId())) {
                    this.roleChanged = true;
                }
                this.contact.getContact().setRole(role.getId());
                this.mRole.setVisibility(View.VISIBLE);
                this.mRole.setText(((Dorrivik) getActivity().getApplicationContext()).getPermissionManager().getTranslatedRole(role.getId()));

                if(Dorrivik.getAppConfig().syncEnabled || Dorrivik.getAppConfig().autoSave) {
                    saveContact();
                }
            }
        }
    }

    /**
     * Bound to all five switches. It skips local-only mode, where the Save item is used, and it
     * skips a switch that holds focus. A save is made only when the new state differs from the
     * model, so the initial setChecked calls do not save.
     */
    @OnCheckedChanged
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if(Dorrivik.getAppConfig().localOnly) {
            return;
        }

        if(buttonView.hasFocus()) {
            return;
        }

        boolean save = false;

        switch(buttonView.getId()) {
            case R.id.contact_detail_enabled:
                save = isChecked != this.contact.isSelected();
                break;
            case R.id.contact_telephone_enable_checkbox:
                save = isChecked != this.contact.isVoice();
                break;
            case R.id.contact_sms_enable_checkbox:
                save = isChecked != this.contact.isSms();
                break;
            case R.id.contact_push_enable_checkbox:
                save = isChecked != this.contact.isPush();
                break;
            case R.id.contact_email_enable_checkbox:
                save = isChecked != this.contact.isEmail();
                break;
        }
        if(save) {
            saveContact();
        }
    }

    /**
     * Saves when a bound view loses focus and its text differs from the model. The email switch is
     * also bound here, but it has no case below, so save stays false for it.
     */
    @OnFocusChange
    public void onFocusChanged(final View view, final boolean hasFocus) {
        if(!Dorrivik.getAppConfig().syncEnabled && !Dorrivik.getAppConfig().autoSave) {
            return;
        }

        if(hasFocus) {
            return;
        }

        boolean save = false;

        switch (view.getId()) {
            case R.id.contact_first_name_edit_text:
                save = !this.mFirstName.getText().toString().equals(this.contact.getContact().getFirstName());
                break;
            case R.id.contact_last_name_edit_text:
                save = !this.mLastName.getText().toString().equals(this.contact.getContact().getLastName());
                break;
            case R.id.contact_telephone_edit_text:
                save = !this.mTelephone.getText().toString().equals(this.contact.getContact().getPhoneVoiceNumber());
                break;
            case R.id.contact_email_edit_text:
                save = !this.mEmail.getText().toString().equals(this.contact.getContact().getEmailAddress());
                break;
        }

        if(save) {
            saveContact();
        }
    }

    /**
     * Copies every form value into the detached member inside one Realm transaction, then persists
     * it with copyToRealmOrUpdate. The single telephone field fills both the voice and the SMS
     * number.
     */
    private void saveContact() {
        this.realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                contact.setSelected(mEnabled.isChecked());
                contact.setPush(mPushEnabled.isChecked());
                contact.setVoice(mTelephoneEnabled.isChecked());
                contact.setSms(mSMSEnabled.isChecked());
                contact.setEmail(mEmailEnabled.isChecked());

                contact.getContact().setFirstName(mFirstName.getText().toString());
                contact.getContact().setLastName(mLastName.getText().toString());
                contact.getContact().setPhoneVoiceNumber(mTelephone.getText().toString());
                contact.getContact().setPhoneSmsNumber(mTelephone.getText().toString());
                contact.getContact().setEmailAddress(mEmail.getText().toString());

                MyNotificationContactActivityFragment.this.realm.copyToRealmOrUpdate(contact);
            }
        });

        if(this.roleChanged) {
            ContactIntentService.startContactMemberSet(getActivity(), this.contact);
        }

        // Set before the service calls so that their result event is accepted by
        // handleSetContactResponse.
        this.saveRequested = true;
        ContactIntentService.startContactsGet(getActivity());

        // Indefinite length: the snackbar stays until handleSetContactResponse dismisses it on
        // code 200.
        Snackbar snackbar = Snackbar.make(this.rootView, getString(R.string.saving), Snackbar.LENGTH_INDEFINITE);
        ((Snackbar.SnackbarLayout) snackbar.getView()).addView(new ProgressBar(getActivity()));
        snackbar.show();
        this.savingSnackbar = snackbar;
    }

    /**
     * EventBus subscriber; the event may be posted by any save in the app, so saveRequested
     * filters out saves this fragment did not start.
     */
    @Subscribe
    public void handleSetContactResponse(final ContactSaveResult event) {
        if(!this.saveRequested) {
            return;
        }

        if(event.getCode() == 200) {
            if (this.savingSnackbar != null) {
                this.savingSnackbar.dismiss();
            }
            if (Dorrivik.getAppConfig().localOnly) {
                // In local-only mode the save came from the menu, so a successful save also closes
                // the screen.
                getActivity().finish();
            }
        }

        else {
            // Failure shows a short message; the indefinite saving snackbar is not dismissed on
            // this path.
            Snackbar snackbar = Snackbar.make(this.rootView, getString(R.string.contact_set_failed), Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }
}
