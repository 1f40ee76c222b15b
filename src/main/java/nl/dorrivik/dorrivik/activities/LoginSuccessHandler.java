/*
 * RxJava success consumer for the login request of AuthenticatorActivity. It closes the progress
 * dialog, encrypts the entered password with KeyStoreCrypto and stores the automatic-login choice.
 * When the profile already has an account, it only updates that account's password, registers GCM
 * and finishes. Otherwise it fills the profile from the form, names the account from system ID and
 * username, and adds it to AccountManager with its user data. If adding fails, it writes the
 * password and every user-data key onto the existing entry. Both paths finish with RESULT_OK.
 */
package nl.dorrivik.dorrivik.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.malert.mobile.R;

/**
 * Successful login listener.
 */
final class LoginSuccessHandler implements io.reactivex.functions.Consumer {

    /**
     * The login screen whose form fields, profile and result this handler uses.
     */
    private final AuthenticatorActivity activity;


    @Override
    public final void accept(Object result) {

        AuthenticatorActivity activity = this.activity;

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        AccountManager manager = AccountManager.get(activity);

        // AccountManager gets the KeyStoreCrypto-encrypted password, never the plain text from the
        // field.
        String password = KeyStoreCrypto.encrypt(activity, activity.mPassword.getText().toString());

        activity.userProfile.setAutomaticLogin(activity.mAutomaticLogin.isChecked());

        // Existing account: only the password and GCM registration are updated. The profile fields
        // below are not rewritten.
        if (activity.userProfile.getAccount() != null) {
            Intent intent = new Intent();
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, activity.userProfile.getAccount().name);
            intent.putExtra(AccountManager.KEY_PASSWORD, password);
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, activity.getString(R.string.sync_account_type));
            manager.setPassword(activity.userProfile.getAccount(), password);
            activity.userProfile.registerGcm();
            // The account extras are kept in resultBundle. setResult below passes no data intent
            // on this path.
            activity.resultBundle = intent.getExtras();
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        } else {
            String s_systemId = activity.mSystemID.getText().toString();

            // The system ID field must hold a decimal integer. Integer.parseInt throws
            // NumberFormatException for empty or non-numeric text.
            activity.userProfile.setSystemId(Integer.parseInt(s_systemId));
            activity.userProfile.setDisplayName(activity.mUsername.getText().toString());
            AccountSettings settings = activity.userProfile;
            // Stores the username on the settings and keeps it in a local for the user-data write.
            String userName = settings.userName = activity.mUsername.getText().toString();
            settings.putUserData(settings.context.getString(R.string.dorrivik_username), userName);

            activity.userProfile.registerGcm();

            // Account names join system ID and username with an underscore. For example, system ID
            // 42 and username "user" give "42_user".
            String accountName = String.format("%s_%s", settings.systemId, settings.userName);

            settings.account = new Account(accountName, settings.context.getString(R.string.sync_account_type));

            Intent intent = new Intent();
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
            intent.putExtra(AccountManager.KEY_PASSWORD, password);
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, settings.context.getString(R.string.sync_account_type));

            Bundle userData = new Bundle();
            // Booleans are stored as the strings "TRUE" and "FALSE". Display name and account name
            // fall back to the username when unset.
            userData.putString(settings.context.getString(R.string.dorrivik_automatic_login), settings.automaticLogin ? "TRUE" : "FALSE");
            userData.putString(settings.context.getString(R.string.dorrivik_display_name), settings.displayName == null ? settings.userName : settings.displayName);
            userData.putString(settings.context.getString(R.string.dorrivik_account_name), settings.accountName != null ? settings.accountName : settings.userName);
            userData.putString(settings.context.getString(R.string.dorrivik_user_name), settings.userName);
            userData.putString(settings.context.getString(R.string.dorrivik_long_term_key), settings.longTermKey);
            userData.putString(settings.context.getString(R.string.dorrivik_current_client), settings.currentClient);
            userData.putString(settings.context.getString(R.string.dorrivik_current_permission), settings.currentPermission);
            userData.putString(settings.context.getString(R.string.dorrivik_system_id), String.valueOf(settings.systemId));
            userData.putString(settings.context.getString(R.string.dorrivik_contact_id), settings.contactId);
            userData.putString(settings.context.getString(R.string.dorrivik_contact_role_id), settings.contactRoleId);

            // addAccountExplicitly returns false when the account cannot be added, for example if
            // it already exists. In that case the same values are written one key at a time, so
            // the stored data matches either way.
            if (settings.accountManager.addAccountExplicitly(settings.account, password, userData)) {
                settings.accountManager.setPassword(settings.account, password);
            } else {
                Log.d(AccountSettings.TAG, "Failed to create new account");
                settings.accountManager.setPassword(settings.account, password);
                //set the account data
                settings.putUserData(settings.context.getString(R.string.dorrivik_automatic_login), settings.automaticLogin ? "TRUE" : "FALSE");
                settings.putUserData(settings.context.getString(R.string.dorrivik_display_name), settings.displayName == null ? settings.userName : settings.displayName);
                settings.putUserData(settings.context.getString(R.string.dorrivik_account_name), settings.accountName != null ? settings.accountName : settings.userName);
                settings.putUserData(settings.context.getString(R.string.dorrivik_user_name), settings.userName);
                settings.putUserData(settings.context.getString(R.string.dorrivik_long_term_key), settings.longTermKey);
                settings.putUserData(settings.context.getString(R.string.dorrivik_current_client), settings.currentClient);
                settings.putUserData(settings.context.getString(R.string.dorrivik_current_permission), settings.currentPermission);
                settings.putUserData(settings.context.getString(R.string.dorrivik_system_id), String.valueOf(settings.systemId));
                settings.putUserData(settings.context.getString(R.string.dorrivik_contact_id), settings.contactId);
                settings.putUserData(settings.context.getString(R.string.dorrivik_contact_role_id), settings.contactRoleId);
            }

            // Runs after the account, password and user data are stored.
            settings.loadSettings();

            activity.resultBundle = intent.getExtras();
            // Unlike the existing-account path, this one returns the intent with the account name,
            // type and encrypted password to the caller.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    LoginSuccessHandler(AuthenticatorActivity activity) {
        this.activity = activity;
    }
}
