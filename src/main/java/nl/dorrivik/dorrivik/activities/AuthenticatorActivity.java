/*
 * Runs the login screen, where the user enters email, system number, password and, when a captcha
 * bitmap comes with the launching intent, a captcha answer. onCreate shows or hides the captcha
 * and account-picker views and fills the fields from the current account's settings. onSubmitClick
 * checks the fields in a fixed order, showing one numbered error dialog for the first problem. If
 * all pass, it stores "systemId_email" as the current account, resets the app component and starts
 * a login request whose result goes to the success and error handlers. Picking an existing account
 * from the list fragment also switches the current account and closes the screen.
 */
package nl.dorrivik.dorrivik.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eu.dorrivik.service2.request.LoginRequest;

import io.reactivex.disposables.Disposable;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.account.AccountListFragment;
import nl.malert.mobile.R;

public class AuthenticatorActivity extends AuthenticatorActivity2 implements DialogInterface.OnDismissListener, AccountListFragment.AccountSelectionListener {
    static final String TAG = AuthenticatorActivity.class.getSimpleName();
    AccountSettings userProfile;
    Bitmap captchaImage;
    ProgressDialog progressDialog;
    @BindView(R.id.authentication_username_edit_text)
    EditText mUsername;
    @BindView(R.id.authentication_cloud_number_edit_text)
    EditText mSystemID;
    @BindView(R.id.authentication_password_edit_text)
    EditText mPassword;
    @BindView(R.id.authentication_submit)
    Button mSubmit;
    @BindView(R.id.authentication_cloud_number_text_view)
    TextView mCloudLabel;
    @BindView(R.id.authentication_captcha_wrapper)
    LinearLayout mCaptchaWrapper;
    @BindView(R.id.authentication_captcha_edit_text)
    EditText mCaptchEditText;
    @BindView(R.id.authentication_captcha_image)
    ImageView mCaptchImageView;
    @BindView(R.id.account_automatic_login)
    Switch mAutomaticLogin;
    @BindView(R.id.select_account)
    protected TextView mSelectAccount;
    private Disposable loginSubscription;
    /**
     * Checked at the start of onSubmitClick; nothing in this class sets it to true.
     */
    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticator);
        // A bitmap under this extra means the server wants a captcha, so the captcha views are
        // shown and a captcha answer becomes required on submit.
        captchaImage = getIntent().getParcelableExtra("captcha_string");
        ButterKnife.bind(AuthenticatorActivity.this);

        if (captchaImage != null) {
            mCaptchaWrapper.setVisibility(View.VISIBLE);
            mCaptchImageView.setImageBitmap(captchaImage);
        }

        // With no accounts of the sync type there is nothing to pick, so the picker link is
        // hidden.
        if (AccountManager.get(this).getAccountsByType(getString(R.string.sync_account_type)).length == 0) {
            mSelectAccount.setVisibility(View.GONE);
        }

        Boolean isNewAccount = getIntent().getBooleanExtra("is_new_account", true);
        // The extra defaults to true, so an intent without it opens with all fields cleared.
        if (isNewAccount != null && isNewAccount) {
            mUsername.setText("");
            mPassword.setText("");
            mAutomaticLogin.setChecked(false);
            mSystemID.setText("");
        }

        // With no current user there are no settings to prefill, so the fields stay as they are.
        if (TextUtils.isEmpty(((Dorrivik) getApplicationContext()).getComponent().getCurrentUser())) {
            return;
        }

        userProfile = ((Dorrivik) getApplicationContext()).getAccountSettings();
        if (userProfile.getAccount() != null) {
            mUsername.setText(userProfile.userName);
            mAutomaticLogin.setChecked(userProfile.automaticLogin);
        }
        int systemId = userProfile.systemId;
        // Zero is still shown here, but onSubmitClick rejects any system number of zero or below.
        if (systemId >= 0) {
            this.mSystemID.setText(String.valueOf(systemId));
        }
    }

    /**
     * Stores the name under the current-account preference key, drops the app component and then
     * reads userProfile again after the reset.
     */
    private void saveCurrentAccount(String name) {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
        preferences.putString(getString(R.string.dorrivik_current_account), name);
        preferences.apply();

        // The app graph is made again for the new current account
        ((Dorrivik) getApplicationContext()).component = null;
        userProfile = ((Dorrivik) getApplicationContext()).getAccountSettings();
    }

    @OnClick(R.id.select_account)
    public void onSelectAccountClick() {
        FragmentManager fm = this.getSupportFragmentManager();
        AccountListFragment editNameDialog = new AccountListFragment();
        editNameDialog.show(fm, "edit_profile");
    }

    @Override
    public final void onAccountSelected(Account account) {
        saveCurrentAccount(account.name);
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @OnClick(R.id.authentication_submit)
    public void onSubmitClick(Button button) {
        if (submitting) {
            return;
        }
        // The button stays off while the checks run, and each failing check turns it back on
        // before it returns.
        button.setEnabled(false);


        /* --- Start validation --- */
        String email = mUsername.getText().toString();
        if (email.isEmpty()) {
            button.setEnabled(true);
            showErrorDialog(0);
            return;
        }

        // The system number is checked before the password, so the user sees the first failing
        // field only. For example, an empty system number shows dialog 5 even if the password is
        // empty too.
        String cloudNumber = mSystemID.getText().toString();
        if (cloudNumber.isEmpty()) {
            showErrorDialog(5);
            button.setEnabled(true);
            return;
        }

        int systemId;
        try {
            // Text that is not a whole number, such as "12a", or one too large for an int, shows
            // the same dialog 6 as a value of zero or below.
            systemId = Integer.parseInt(cloudNumber);
        } catch (NumberFormatException ex) {
            showErrorDialog(6);
            button.setEnabled(true);
            return;
        }

        if (systemId <= 0) {
            showErrorDialog(6);
            button.setEnabled(true);
            return;
        }

        String password = mPassword.getText().toString();
        if (password.isEmpty()) {
            button.setEnabled(true);
            showErrorDialog(1);
            return;
        }

        String passwordCaptcha = null;
        if (captchaImage != null) {
            passwordCaptcha = this.mCaptchEditText.getText().toString();
            // The captcha field is cleared before the empty check, so the user retypes the answer
            // on every attempt.
            this.mCaptchEditText.setText("");
            if (passwordCaptcha.isEmpty()) {
                button.setEnabled(true);
                showErrorDialog(4);
                return;
            }
        }
        /* --- End validation --- */

        /* --- Start authentication  --- */
        captchaImage = null;

        // One progress dialog is made and then reused on later submits.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setTitle(getString(R.string.loader_logging_in));
        progressDialog.setMessage(getString(R.string.one_moment_please));
        progressDialog.show();

        String accountName = String.format("%s_%s", systemId, email);
        saveCurrentAccount(accountName);

        // Read again after saveCurrentAccount reset the component, so the system number is set on
        // the settings of the new account.
        userProfile = ((Dorrivik) getApplicationContext()).getAccountSettings();
        userProfile.setSystemId(systemId);

        LoginRequest loginRequest = new LoginRequest(this);
        loginRequest.setEmail(email);
        loginRequest.setPassword(password);
        loginRequest.setCaptcha(passwordCaptcha);
        loginRequest.getInfo().setAppType(getString(R.string.dorrivik_app_type));
        // The subscription is kept so onDestroy can dispose of it if the activity goes before the
        // login ends.
        this.loginSubscription = ((Dorrivik) getApplicationContext()).getComponent().getRepository()
                .login(loginRequest)
                .subscribe(new LoginSuccessHandler(AuthenticatorActivity.this), new LoginErrorHandler(AuthenticatorActivity.this));
        /* --- End authentication --- */
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the handlers, which hold this activity, from being called after it is
        // destroyed.
        if (loginSubscription != null) {
            loginSubscription.dispose();
            loginSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Picks the message by number. Numbers without a case, such as 3, get the general failure
     * message. All messages share one title and an Ok button that only closes the dialog.
     */
    final void showErrorDialog(int dialogNumber) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (dialogNumber) {
            case 0:
                builder.setMessage(getString(R.string.authentication_failed_no_name));
                break;
            case 1:
                builder.setMessage(getString(R.string.authentication_failed_no_password));
                break;
            case 2:
                builder.setMessage(getString(R.string.authentication_failed_login_failed));
                break;
            case 4:
                builder.setMessage(getString(R.string.authentication_failed_no_captcha));
                break;
            case 5:
                builder.setMessage(getString(R.string.authentication_failed_no_system_id));
                break;
            case 6:
                builder.setMessage(getString(R.string.authentication_failed_wrong_system_id));
                break;
            case 7:
                builder.setMessage(getString(R.string.connect_exception));
                break;
            case 9:
                builder.setMessage(getString(R.string.socket_timeout_exception));
                break;
            case 8:
                builder.setMessage(getString(R.string.other_exception));
                break;
            default:
                builder.setMessage(getString(R.string.authentication_failed_general_message));
                break;
        }
        builder.setTitle(getString(R.string.authentication_failed_title));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }
}
