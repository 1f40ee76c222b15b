/*
 * Implements the Android account-authenticator contract for this app. addAccount, and getAuthToken
 * when no token can be produced, both return a bundle holding an intent for AuthenticatorActivity,
 * which AccountManager then starts. getAuthToken first tries the cached token, then a silent
 * re-login with the stored encrypted password, and caches the Set-Cookie header from that login as
 * the new token. confirmCredentials returns null, and the remaining operations throw
 * UnsupportedOperationException.
 */
package nl.dorrivik.dorrivik.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.request.LoginRequest;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.malert.mobile.R;

import retrofit2.Call;
import retrofit2.Response;

public class AccountAuthenticator2 extends AbstractAccountAuthenticator {

    private final String tag = AccountAuthenticator2.class.getSimpleName();
    private final Context context;
    @Inject
    AppRest appRest;

    public AccountAuthenticator2(Context context) {
        super(context);
        this.context = context;
        // Requires the application context to be a Dorrivik instance, or the cast throws
        // ClassCastException.
        appRest = ((Dorrivik) context.getApplicationContext()).getComponent().getAppRest();
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String s) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates no account itself: it returns KEY_INTENT so AccountManager launches the login
     * screen, and it passes the response along so the activity can report the result. The
     * "is_new_account" extra is what separates this intent from the one getAuthToken builds.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response,
                             String accountType,
                             String authTokenType,
                             String[] requiredFeatures,
                             Bundle options) throws NetworkErrorException {
        final Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra("account_type", accountType);
        intent.putExtra("auth_type", authTokenType);
        intent.putExtra("is_new_account", true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        final Bundle intentBundle = new Bundle();
        intentBundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return intentBundle;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * Has three possible outcomes: a cached token, a token from a silent re-login, or an intent
     * asking the user to sign in.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        Log.d(tag, "getAuthToken");
        final AccountManager am = AccountManager.get(context);

        // Reads the token AccountManager has stored for this account and type without any network
        // call; a null or empty value triggers the re-login below.
        String authToken = am.peekAuthToken(account, authTokenType);
        Log.d(tag, "peekAuthToken returned - " + (TextUtils.isEmpty(authToken) ? "no token" : "a token"));

        if (TextUtils.isEmpty(authToken)) {
            final String password = am.getPassword(account);
            // Re-login is tried only when the account settings have a systemId above zero and a
            // non-empty password is stored; otherwise control falls through to the sign-in intent.
            if (((Dorrivik) context.getApplicationContext()).getAccountSettings().systemId > 0 && password != null && !password.isEmpty()) {
                try {
                    Log.d(tag, "re-authenticating with the existing password");
                    // The stored password is KeyStoreCrypto-encrypted, so it is decrypted before
                    // it goes into the login request.
                    String decryptedPassword = KeyStoreCrypto.decrypt(context, password);
                    // create the login request and send it to the corresponding client
                    LoginRequest loginRequest = new LoginRequest(context);
                    loginRequest.setEmail(account.name);
                    loginRequest.setPassword(decryptedPassword);
                    loginRequest.getInfo().setAppType(context.getString(R.string.dorrivik_app_type));
                    Call<Void> loginCall = appRest.Login(loginRequest);
                    // execute() is synchronous and blocks this method until the server answers.
                    Response<Void> loginResponse = loginCall.execute();
                    // A null errorBody means a successful HTTP status. The session cookie becomes
                    // the token, and if the header is absent authToken stays empty and the sign-in
                    // intent is returned.
                    if (loginResponse.errorBody() == null) {
                        final String authHeader = loginResponse.headers().get("Set-Cookie");
                        if (authHeader != null) {
                            am.setAuthToken(account, authTokenType, authHeader);
                            authToken = authHeader;
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, such as decryption, network or parsing, is only logged,
                    // and the method goes on to return the sign-in intent.
                    Log.e(tag, "Something went wrong", e);
                }
            }
        }

        // Returns the account name, account type and token under the standard AccountManager keys.
        if (!TextUtils.isEmpty(authToken)) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }

        // This intent leaves out "is_new_account", so the activity sees a re-login for an existing
        // account.
        final Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra("account_type", account.type);
        intent.putExtra("auth_type", authTokenType);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String s, Bundle bundle) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] strings) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }
}
