package nl.dorrivik.dorrivik;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import dagger.internal.Preconditions;

import eu.dorrivik.service2.AppRestService;
import eu.dorrivik.service2.OnAuthenticateListener;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.di.component.AppGraph;
import nl.dorrivik.dorrivik.di.component.AppGraphImpl;
import nl.dorrivik.dorrivik.appconfig.AppModule;
import nl.dorrivik.dorrivik.appconfig.ServiceModule;
import nl.dorrivik.dorrivik.appconfig.ServiceModule2;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.service.LocationService;
import nl.dorrivik.dorrivik.service.sync.SyncService;
import nl.dorrivik.dorrivik.i.Translator;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.dorrivik.websocket.WebsocketManager;
import nl.dorrivik.data.KeyStoreCrypto;
import nl.dorrivik.gridboard2.Launcher;
import nl.dorrivik.websocket2.ResponseCallback;
import nl.dorrivik.websocket2.WebsocketService;
import nl.dorrivik.websocket2.handlers.BaseResultHandler;
import nl.dorrivik.websocket2.messages.MessageHeader;
import nl.malert.mobile.R;

/**
 * The constructor stores the single instance, and the static helpers go through it, so they work
 * only after the application object exists.
 */
public class Dorrivik extends MultiDexApplication implements OnAccountsUpdateListener, ForegroundTracker.Listener {
	private static final String TAG = Dorrivik.class.getSimpleName();
	private static Dorrivik instance;

	public AppGraph component;
	public FeatureToggle toggle = new NonTabletConfig();
	public boolean appForeground = false;
	private AccountManager accountManager;
	public Dorrivik() {
		instance = this;
	}

	/**
	 * Listener registration failures are logged and not rethrown, so sync and the websocket below
	 * still start.
	 */
	@Override
	public void onApplicationForeground(Activity activity) {
		Log.d(TAG, "[Dorrivik]onApplicationForeground called");
		try {
			getComponent().getAccountManager().addOnAccountsUpdatedListener(this, null, false);
		} catch (SecurityException se) {
			Log.e(TAG, "SecurityException occurred", se);
		} catch (Exception e) {
			Log.e(TAG, "Exception occurred", e);
		}


		// Foregrounding into these two activities stops here, so it never starts sync or the
		// websocket.
		if(activity instanceof LoaderActivity || activity instanceof AuthenticatorActivity)
				return;

		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo may return null, hence the checks before isConnected. Offline,
		// nothing is started.
		final boolean isConnected = ((connectivityManager!= null && connectivityManager.getActiveNetworkInfo() != null) &&
				connectivityManager.getActiveNetworkInfo().isConnected());
		if (isConnected) {
			// With no resolved account the loader opens, but sync and the websocket start anyway.
			if(getAccountSettings() == null || getAccountSettings().getAccount() == null)
				startActivity(LoaderActivity.createIntent(this));

			SyncService.startSync(this);

			if (getWebsocketHolder() != null)
				getWebsocketHolder().start();

			Log.d(TAG, "[Dorrivik]onApplicationForeground ended");
		}
	}

	@Override
	public void onApplicationBackground() {
		Log.d(TAG, "[Dorrivik]onApplicationBackground called");


		if(getWebsocketHolder() != null)
			getWebsocketHolder().stop();

		// The account manager is fetched lazily on the first background call, because onCreate
		// never sets this field.
		if (accountManager == null)
		    accountManager = AccountManager.get(this);
        accountManager.removeOnAccountsUpdatedListener(this);

	}

	public static Realm getRealm() {
		return instance.getComponent().getRealm();
	}

	public AppSetup getAppSetup() {
		return getComponent().getDataStore();
	}
	public PermissionManager getPermissionManager() { return getComponent().getPermissionManager(); }

	public HardwareManager getHardware() {
		return getComponent().getHardwareManager();
	}

	public WebsocketManager getWebsocketHolder() { return getComponent().getWebSocketClient(); }

	public AccountSettings getAccountSettings() {
		return getComponent().getConfig();
	}

	public static boolean isAvailable() {
		return true;
	}

	/**
	 * The stored password is kept encrypted. Null or empty returns null before decryption is
	 * attempted.
	 */
	public final OnAuthenticateListener authListener = new OnAuthenticateListener() {

		@Override
		public String getPassword() {
			String password = getAccountSettings().getPassword();
			if (password == null || password.isEmpty()) return null;
			return KeyStoreCrypto.decrypt(Dorrivik.this.getBaseContext(), password);
		}

		@Override
		public String getEmail() {
			final AccountSettings settings = getAccountSettings();
			return settings.userName;
		}
	};

	@Override
	public void onCreate(){
		super.onCreate();
		Log.d(TAG, "[Application] : onCreate");

        Crashlytics.Builder builder = new Crashlytics.Builder();
        CrashlyticsCore.Builder coreBuilder = new CrashlyticsCore.Builder();
        coreBuilder.disabled(false);
        CrashlyticsCore core = coreBuilder.build();
        builder.core(core);

        Fabric.with(this, builder.build());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Launcher.setLauncherIcon(R.drawable.ic_dorrivik_icon);
		Launcher.setFoldersEnabled(prefs.getBoolean(getString(R.string.dorrivik_enable_folders), false));

		// Old accounts are removed and keys created before Realm.init, all in onCreate, before any
		// activity can read them.
		migrateAccounts(this);
		KeyStoreCrypto.createKeys(this);

		Realm.init(getBaseContext());
	}

	/**
	 * Built once on first use and cached. Every getter in this class goes through here, so the
	 * first caller pays for the graph construction.
	 */
	public AppGraph getComponent(){
		if(component == null){
			AppGraphImpl.Builder builder = AppGraphImpl.builder();
			builder.networkModule = Preconditions.checkNotNull(new ServiceModule2());
			builder.resourceModule = Preconditions.checkNotNull(new AppModule(this));
			builder.storageModule = Preconditions.checkNotNull(new ServiceModule(this));
			if (builder.resourceModule == null)
				throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
			if (builder.networkModule == null)
				builder.networkModule = new ServiceModule2();
			if (builder.storageModule == null)
				throw new IllegalStateException(ServiceModule.class.getCanonicalName() + " must be set");
			component = new AppGraphImpl(builder);
		}
		return component;
	}

	public Translator getDataComponent() {
		return getComponent().getSettingsStore();
	}

	public AppRestService getRestService() {
		return getComponent().getAppRestService();
	}

	public void stopWebsocket()  {
		if(getWebsocketHolder() != null) {
			getWebsocketHolder().stop();
		}
	}

	public static void addWebsocketListener(BaseResultHandler service) {
		WebsocketManager holder = instance.getWebsocketHolder();
		holder.listeners.add(service);
		if (holder.service != null) {
			holder.service.addHandler(service);
		}
	}

	public static void removeWebsocketListener(BaseResultHandler service) {
		WebsocketManager holder = instance.getWebsocketHolder();
		holder.listeners.remove(service);
		if (holder.service != null) {
			holder.service.removeHandler(service);
		}
	}

	public static void sendMessage(MessageHeader header, ResponseCallback response) {
		instance.getWebsocketHolder().sendMessage(header, response);
	}
	public static void sendMessage(MessageHeader header) {
		instance.getWebsocketHolder().sendMessage(header, null);
	}

	public WebsocketService getWebsocketService() {
        return getWebsocketHolder().service;
    }

	public static void startLocationService(Context context) {
        Intent intsrv = new Intent(context, LocationService.class);
        context.startService(intsrv);
	}

	/**
	 * A missing marker reads as -1, so fresh installs run this too. Once 137 is stored it never
	 * runs again. Every account of the sync type is removed.
	 */
	private static void migrateAccounts(Context context) throws SecurityException {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int version = prefs.getInt(context.getString(R.string.dorrivik_migration_version), -1);
		if(version <= 136){
			AccountManager accountManager = (AccountManager) context.getSystemService(context.ACCOUNT_SERVICE);
			Account[] existingAccounts = accountManager.getAccountsByType(context.getString(R.string.sync_account_type));
			for(Account account : existingAccounts){
				accountManager.removeAccount(account, null, null);
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(context.getString(R.string.dorrivik_migration_version), 137);
			editor.apply();
		}

	}

    public static TabletConfig getSyncManager() {
        return instance.getComponent().getSession();
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
		if(getAccountSettings().getAccount() == null){
			if (getWebsocketService() != null){
				getWebsocketService().disconnect();
			}
		}
	}
}
