/*
 * Lets an activity answer an account-manager authenticator request. onCreate takes the response
 * object from the launching intent and marks the request as continuing. finish sends resultBundle
 * if it was set, and otherwise reports the request as canceled.
 */
package nl.dorrivik.dorrivik.activities;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Reports the result bundle to the account authenticator on finish, or cancels when none was set.
 */
public class AuthenticatorActivity2 extends FragmentActivity {

    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
    /**
     * Package-visible so other code can fill it in before finish runs; if it is still null at
     * finish, the request is reported as canceled.
     */
    Bundle resultBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.accountAuthenticatorResponse = (AccountAuthenticatorResponse) getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (this.accountAuthenticatorResponse != null) {
            this.accountAuthenticatorResponse.onRequestContinued();
        }
    }

    @Override
    public void finish() {
        if (this.accountAuthenticatorResponse != null) {
            if (this.resultBundle != null) {
                this.accountAuthenticatorResponse.onResult(this.resultBundle);
            } else {
                this.accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }

            // Cleared so that a second call to finish does not answer the same request again.
            this.accountAuthenticatorResponse = null;
        }

        super.finish();
    }
}
