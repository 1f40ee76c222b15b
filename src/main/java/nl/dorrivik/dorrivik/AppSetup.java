/*
 * Runs app-level setup from shared preferences when it is constructed. It performs a one-time
 * FileDeleter pass over the translations, definitions and permissions directories, keyed on a
 * stored app version. It also creates a random install UUID that is kept across starts. It records
 * which account name is current and can clear it.
 */
package nl.dorrivik.dorrivik;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.File;
import java.util.UUID;

import javax.inject.Inject;

import nl.dorrivik.dorrivik.utils.FileDeleter;
import nl.malert.mobile.R;

public class AppSetup {

	private static final String TAG = "d";
	/**
	 * This default is used when no version is stored, so a fresh install also goes through the
	 * cleanup below.
	 */
	private int appVersion = 2;
	private Dorrivik app;
	public String uuid;
	public String currentAccount;
	private SharedPreferences preferences;
	private static final Object LOCK = new Object();

	public final static AccountSettings createAccountSettings(Context context, Account account){
		return new AccountSettings(context, account);
	}

	@Inject
	public AppSetup(Dorrivik app, SharedPreferences preferences) {
	    this.app = app;
		this.preferences = preferences;
		appVersion = this.preferences.getInt("dorrivik_app_verion", appVersion);
		// Runs only for version 2 or lower, and raising the version to 3 and storing it below
		// keeps it from running again. The deleted-file count is carried through the three
		// FileDeleter calls into one log line.
		if(appVersion <= 2){
			String translationsDir = app.getFilesDir().getAbsolutePath() + File.separator + "translations" + File.separator;
			String definitionsDir = app.getFilesDir().getAbsolutePath() + File.separator + "definitions" + File.separator;
			String permissionsDir = app.getFilesDir().getAbsolutePath() + File.separator + "permissions" + File.separator;
			app.getHardware().setLastUpdated(app, null);
			int count = FileDeleter.deleteRecursively(new File(translationsDir), 0);
			count = FileDeleter.deleteRecursively(new File(definitionsDir), count);
			count = FileDeleter.deleteRecursively(new File(permissionsDir), count);
			Log.d(TAG, "Deleted " + count + " files");

			appVersion = 3;
		}
		// The version is written back on every construction, not only after the cleanup.
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putInt("dorrivik_app_verion", appVersion);
		editor.apply();

        String uuid = this.preferences.getString(app.getString(R.string.dorrivik_app_uuid), null);
        // A UUID is generated only when none is stored, so the same value is reused on later
        // starts.
        if(uuid == null){
			editor = this.preferences.edit();
            uuid = UUID.randomUUID().toString();
            editor.putString(app.getString(R.string.dorrivik_app_uuid), uuid);
			editor.apply();
        }
        this.uuid = uuid;

	}

	/**
	 * Clears the stored password and the current account name; the Android account itself stays.
	 */
	public void clearAccount(Account account){
		currentAccount = null;
		AccountManager accountManager = (AccountManager) app.getSystemService(app.ACCOUNT_SERVICE);
		accountManager.setPassword(account, null);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(app.getString(R.string.dorrivik_current_account), null);
		editor.apply();
	}

	public void setCurrentAccount(String username){
		currentAccount = username;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(app.getString(R.string.dorrivik_current_account), username);
		editor.apply();
		// The app graph (account settings and all built on them) is made again for the new account
		app.component = null;
	}

    /**
     * May return null while Firebase has not yet generated a token.
     */
    public static String getFirebaseToken() {
        FirebaseInstanceId mInstanceId = FirebaseInstanceId.getInstance();
        String token = mInstanceId.getToken();
        return token;
    }
}
