package nl.dorrivik.dorrivik.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import eu.dorrivik.service2.AppRestService;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.AppSetup;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.HardwareManager;
import nl.dorrivik.dorrivik.service.ContactIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class that pulls app-wide services from the application object and stays subscribed to the
 * EventBus between onResume() and onPause().
 */
public class BaseFragment extends Fragment {
	private static final String TAG = "a";

	protected AppSetup sessionStore;
	public PermissionManager permissionManager;
	public AccountSettings settings;
	/**
	 * Looked up on every call rather than cached in a field.
	 */
	public final HardwareManager getHardware() {
		return ((Dorrivik) getActivity().getApplicationContext()).getHardware();
	}
	protected AppRestService restService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These fields stay null until onCreate(Bundle) has run.
		permissionManager = ((Dorrivik) getActivity().getApplicationContext()).getPermissionManager();
		sessionStore = ((Dorrivik) getActivity().getApplicationContext()).getAppSetup();
		settings = ((Dorrivik) getActivity().getApplicationContext()).getAccountSettings();
		restService = ((Dorrivik) getActivity().getApplicationContext()).getRestService();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Subclasses overriding onResume() or onPause() must call super to keep this registration paired with
		// the one in onPause().
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	public String getTitle() {
		return null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onPermissionChangedMessage(ContactIntentService.PermissionChangedMessage msg) {
		Log.d(TAG, "PermissionChangedMessage received");
		onPermissionsUpdated();
	}

	// Hook for subclasses to react to changed permissions
	public void onPermissionsUpdated() {
	}
}
