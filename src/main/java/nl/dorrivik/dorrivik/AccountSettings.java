/*
 * Keeps one Android account's settings in public fields and mirrors each change into that
 * account's AccountManager user data, under keys taken from string resources. The account is found
 * lazily by name among accounts of the sync type and cached once found. loadSettings fills the
 * fields from stored values, and each setter updates a field and then writes it through
 * putUserData. Without an account or manager, reads return null and writes are only logged.
 * Changing the contact role also posts a ContactRefHolder on the default EventBus.
 */
package nl.dorrivik.dorrivik;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

import nl.dorrivik.dorrivik.service.ContactIntentService;
import nl.dorrivik.dorrivik.service.GcmRegisterService;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;

public class AccountSettings {
	public static final String TAG = "c";
	public Context context;
	public AccountManager accountManager;
	public Account account;
	public String longTermKey;
	public String currentClient;
	public String currentPermission;
	public String displayName;
	public String userName;
	public String accountName;
	public String contactId;
	public String contactRoleId;
	/**
	 * -1 means no system id has been stored yet; getEnvironment maps it to "prod".
	 */
	public int systemId = -1;
	public boolean automaticLogin = false;
	public boolean firstUse = true;
	/**
	 * Holds the name that the lazy lookup in getAccount matches against; it stays unset when the
	 * object is built from an Account.
	 */
	private String requestedName;
	private boolean syncStarted = false;
	private boolean gcmRegistered = false;

	public static void warmUp() {
	}

	/**
	 * Settings load at once only when an account is given. With null, getAccount later searches by
	 * a null name, matches nothing and keeps returning null.
	 */
	public AccountSettings(Context context, Account account) {
		this.context = context;
		this.accountManager = (AccountManager) this.context.getSystemService(this.context.ACCOUNT_SERVICE);
		this.account = account;
		if (this.account != null)
			loadSettings();
	}

	public AccountSettings(Context context, String accountName) {
		this.context = context;
		this.accountManager = (AccountManager) this.context.getSystemService(this.context.ACCOUNT_SERVICE);
		this.requestedName = accountName;
		// A null name returns before any lookup, leaving every field at its default.
		if(accountName == null) return;

        if (getAccount() != null) {
        	loadSettings();
        }
    }

	/**
	 * Falls back to "" when there is no account or manager; otherwise returns whatever
	 * AccountManager holds, which may be null.
	 */
	public String getPassword() {
		if (getAccount() == null)
			return "";
		if(this.accountManager == null)
			return "";
		return this.accountManager.getPassword(getAccount());
	}

	public void loadSettings() {
		longTermKey = getUserData(context.getString(R.string.dorrivik_long_term_key));
		currentClient = getUserData(context.getString(R.string.dorrivik_current_client));
		currentPermission = getUserData(context.getString(R.string.dorrivik_current_permission));
		accountName = getUserData(context.getString(R.string.dorrivik_account_name));

		// an empty stored contact id leaves the one in memory untouched
		final String contactidStr = getUserData(context.getString(R.string.dorrivik_contact_id));
		if(contactidStr != null && !contactidStr.isEmpty()) {
			contactId = contactidStr;
		}
		contactRoleId = getUserData(context.getString(R.string.dorrivik_contact_role_id));
		String connectAutomaticly = getUserData(context.getString(R.string.dorrivik_automatic_login));
		// Only the exact stored text "TRUE" enables it; null, "true" or "FALSE" all give false.
		automaticLogin = connectAutomaticly != null && connectAutomaticly.equals("TRUE");

		String systemIdstr = getUserData(context.getString(R.string.dorrivik_system_id));
		if(systemIdstr != null && !systemIdstr.isEmpty()) {
			// A stored value that is not a number makes parseInt throw NumberFormatException out
			// of loadSettings.
			systemId = Integer.parseInt(systemIdstr);
		}

		String isFirstUsestr = getUserData(context.getString(R.string.dorrivik_is_first_use));
		// Unlike automaticLogin, a missing value counts as true here; only a stored value other
		// than "TRUE" gives false.
		firstUse = (isFirstUsestr == null || isFirstUsestr.equals("TRUE"));

			displayName = getUserData(context.getString(R.string.dorrivik_display_name));
			userName = getUserData(context.getString(R.string.dorrivik_user_name));

		// Falls back to the account's own name and stores it, so later loads find a value. The
		// display name fallback below is kept in memory only.
		if(userName == null) {
			userName = getAccount().name;
			putUserData(context.getString(R.string.dorrivik_user_name), userName);
		}
		if(displayName == null) {
			displayName = userName;
		}
	}

	/**
	 * Caches the first account among those of the sync type whose name matches exactly. While none
	 * matches, every call asks AccountManager again.
	 */
	public Account getAccount() {
		if (account == null) {
			String name = requestedName;
			AccountManager accountManager = (AccountManager) this.context
					.getSystemService(this.context.ACCOUNT_SERVICE);
			Account[] accounts = accountManager
					.getAccountsByType(context.getString(R.string.sync_account_type));
			Account out = null;
			if (!(accounts.length == 0)) {
				for (Account a : accounts) {
					if (a.name.equals(name)) {
						out = a;
						break;
					}
				}
			}

			account = out;
		}

		return account;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
		putUserData(context.getString(R.string.dorrivik_display_name), displayName);
	}

	public void setCurrentClient(String currentClient) {
		// An unchanged value skips the write. A null argument throws NullPointerException from
		// equals.
		if(currentClient.equals(this.currentClient)) return;

		this.currentClient = currentClient;
		putUserData(context.getString(R.string.dorrivik_current_client), currentClient);
	}

	public void setCurrentPermission(String currentPermission) {
		this.currentPermission = currentPermission;
		putUserData(context.getString(R.string.dorrivik_current_permission), this.currentPermission);
	}

	public void setSystemId(int currentUser) {
		if(this.systemId == currentUser) return;

		this.systemId = currentUser;
		putUserData(context.getString(R.string.dorrivik_system_id), String.valueOf(this.systemId));
	}

	public void setContactId(String currentContact) {
		// A null current id always leads to a write, even when the new id is null too.
		if(this.contactId != null && this.contactId.equals(currentContact)) return;

		this.contactId = currentContact;
		putUserData(context.getString(R.string.dorrivik_contact_id), this.contactId);
	}

	public void setContactRoleId(String currentContactRole) {
		String oldId = this.contactRoleId;
		this.contactRoleId = currentContactRole;
		putUserData(context.getString(R.string.dorrivik_contact_role_id), this.contactRoleId);

		// The write always happens, but the event is posted only when the role changed or there
		// was none before. For example, "5" to "5" posts nothing, while null to null posts a
		// holder with a null value.
		if( oldId == null || !oldId.equals(contactRoleId) ) {
			ContactIntentService.ContactRefHolder holder = new ContactIntentService.ContactRefHolder();
			holder.value = currentContactRole;
			EventBus.getDefault().post(holder);
		}
	}

	public String getLongTermKey() {
		Log.d(TAG, "Retrieving long term key");
		// A missing key reads as "" rather than null.
		if (longTermKey == null)
			return "";
		return longTermKey;
	}

	public void setLongTermKey(String longTermKey) {
		Log.d(TAG, "Setting long term key");
		this.longTermKey = longTermKey;
		putUserData(context.getString(R.string.dorrivik_long_term_key), longTermKey);
	}

	public void setFirstUse(boolean firstUse) {
		this.firstUse = firstUse;
		// Stored as "TRUE" or "FALSE", the same text that loadSettings compares against.
		putUserData(context.getString(R.string.dorrivik_is_first_use), firstUse == true ? "TRUE" : "FALSE");
	}

	public void setAutomaticLogin(boolean automaticLogin) {
		this.automaticLogin = automaticLogin;
		putUserData(context.getString(R.string.dorrivik_automatic_login), automaticLogin ? "TRUE" : "FALSE");
	}

	public void setAccountName(String name) {
		this.accountName = name;
		putUserData(context.getString(R.string.dorrivik_account_name), name);
	}

	public void saveUserData(String key, String value) {
		putUserData(key, value);
	}

	public String getUserData(String key) {
		if(getAccount() == null || accountManager == null)
			return null;

		return accountManager.getUserData(getAccount(), key);
	}

	public void putUserData(String key, String value) {
		// Without an account or manager the value is dropped and only logged.
		if(getAccount() == null || accountManager == null) {
			Log.e(TAG, "Settings userdata on null account or manager for key ["+key+"]");
			return;
		}
		accountManager.setUserData(getAccount(), key, value);
	}

	public void registerGcm() {
		// syncStarted is set just before the check, so the test reduces to gcmRegistered and
		// registration starts at most once per instance.
		syncStarted = true;
        if (!gcmRegistered && syncStarted) {
            GcmRegisterService.startRegistration(context);
            gcmRegistered = true;
        }
	}

	public String getEnvironment() {
		// Ranges are checked in order: up to 0 gives "prod", 1 to 124 gives "acc", 80000 to 89999
		// gives "trig", and anything else gives "prod". For example, -1 gives "prod", 100 gives
		// "acc", 500 gives "prod" and 85000 gives "trig".
		if( systemId <= 0 )
            return "prod";

		if( systemId <= 124)
			return "acc";

		if( systemId >= 80000 && systemId <= 89999)
			return "trig";

		return "prod";
	}
}
