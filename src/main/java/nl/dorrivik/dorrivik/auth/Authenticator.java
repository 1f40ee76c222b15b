/*
 * Starts the system add-account flow for the account type named by the sync_account_type string
 * resource, asking for the "Full access" token type, and hands the resulting Bundle to the
 * callback.
 */
package nl.dorrivik.dorrivik.auth;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import nl.malert.mobile.R;

public class Authenticator {
    public static void addAccount(Activity activity, AccountManagerCallback<Bundle> callback) {
        AccountManager accountManager = (AccountManager) activity.getSystemService(Context.ACCOUNT_SERVICE);
        accountManager.addAccount(activity.getString(R.string.sync_account_type),
                "Full access", null, null, activity, callback, null);
    }
}
