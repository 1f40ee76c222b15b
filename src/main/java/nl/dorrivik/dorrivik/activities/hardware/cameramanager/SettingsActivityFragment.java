/*
 * Lets the user move a camera to another Wi-Fi network. The camera SDK's WifiConfigurator asks the
 * camera for the networks it sees; the user picks an SSID, enters a key, and the settings are sent
 * back. On resume the fragment registers on EventBus and, if it has no camera manager, requests
 * cloud access; the access event builds the manager and starts the first scan through initCamera.
 * onScanResult stores the scanned list and preselects the camera's current network, after which
 * onWifiClick offers an SSID chooser without repeats. Saving, from the menu or the dialog's OK
 * button, runs updateWifiSettings, and onScanError dismisses the progress snackbar that it shows.
 */
package nl.dorrivik.dorrivik.activities.hardware.cameramanager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.DialogFragment;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenvalin.sdk.CameraListener;
import com.zenvalin.sdk.ScanListener;

import java.util.ArrayList;
import java.util.List;

import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for Settings of Camera devices
 *
 */
public class SettingsActivityFragment extends DialogFragment implements ScanListener {
    @BindView(R.id.camera_ssid_password)
    TextInputEditText mPassword;
    @BindView(R.id.scanning_wifi)
    ProgressBar mProgress;
    @BindView(R.id.network_ssid)
    TextInputEditText mNetworkTextView;
    @BindView(R.id.error_text)
    TextView mErrorText;
    private View view;
    /**
     * Set once a scan has returned networks; until then a tap on the SSID field may start a scan
     * instead of opening the chooser.
     */
    private boolean networksLoaded = false;
    /**
     * Guards against overlapping scans; only onScanResult clears it.
     */
    private boolean scanInProgress = false;

    private com.zenvalin.sdk.CameraManager cameraManager;
    /**
     * Raw list from the last scan; an SSID may appear more than once, and the chooser drops the
     * repeats.
     */
    private List<com.zenvalin.sdk.ScanResult2> networks;
    /**
     * Null until the scan reports a current network or the user picks one; updateWifiSettings
     * refuses to save while it is null.
     */
    com.zenvalin.sdk.ScanResult2 selectedNetwork;
    private String cameraId;

    /**
     * All callbacks are empty, so the manager's camera events are ignored; this screen acts only
     * on scan callbacks.
     */
    private final CameraListener noOpCallback = new CameraListener() {
    @Override public void onConnected() { }
    @Override public void onError(com.zenvalin.sdk.CameraInfo device, com.zenvalin.sdk.ErrorCode error) { }
    @Override public void onErrorDetailed(final com.zenvalin.sdk.CameraInfo device, Integer id, final com.zenvalin.sdk.ErrorCode errorCode) { }
    @Override public void onResult(final com.zenvalin.sdk.CameraInfo device, final boolean state) { }
    @Override public void onFailure(final com.zenvalin.sdk.ErrorCode error) { }
    @Override public void onCompletion(boolean isActive, com.zenvalin.sdk.ErrorCode error) { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    };
    private Unbinder unbinder;
    private MenuItem saveMenuItem;
    private Snackbar snackbar;

    public SettingsActivityFragment() {
        // Needed so onCreateOptionsMenu is called and the save item appears.
        setHasOptionsMenu(true);
    }

    @SuppressWarnings({"ConstantConditions", "NullableProblems"})
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept in a field because the snackbar in updateWifiSettings anchors to it.
        view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Reads the camera id from the activity intent, not from the fragment arguments.
        cameraId = getActivity().getIntent().getStringExtra("camera_id");

        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        // Marks a scan as pending before one exists, so neither a tap nor onResume starts one
        // before the access event does.
        scanInProgress = true;

        return view;
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Create a dialog option
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity(), R.style.DialogFragment)
                .setTitle(R.string.title_activity_settings)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK runs the same save path as the menu item and then closes the dialog
                        // at once, without waiting for the result.
                        updateWifiSettings();
                        dialog.dismiss();
                    }
                });
        // Builds and binds the layout here with no container, so the views and the scan flag are
        // set up before the dialog is created.
        builder.setView(onCreateView(getActivity().getLayoutInflater(), null, null));
        return builder.create();
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Kept so that validation failures and scan callbacks can enable the item again.
            saveMenuItem = item;
            // Disabled while saving, so a second tap cannot send the settings twice.
            item.setEnabled(false);
            updateWifiSettings();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Update WiFi settings
     */
    private void updateWifiSettings() {
        // Hide keyboard
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed before validation, so it is hidden on the error paths and the
        // success path alike.
        imm.hideSoftInputFromWindow(this.mPassword.getWindowToken(), 0);

        // A network must be chosen and the key must be non-empty; each failure shows its own
        // message and enables save again.
        if (this.selectedNetwork == null) {
            this.mErrorText.setText(getString(R.string.camera_error_select_ssid));
            this.mErrorText.setVisibility(View.VISIBLE);
            saveMenuItem.setEnabled(true);
            return;
        }
        if (this.mPassword.getText().length() == 0) {
            this.mErrorText.setText(getString(R.string.camera_error_password));
            this.mErrorText.setVisibility(View.VISIBLE);
            saveMenuItem.setEnabled(true);
            return;
        }

        this.mErrorText.setVisibility(View.GONE);

        // Name, encryption and band come from the scan result rather than from user text, so they
        // match what the camera reported.
        final String ssid = this.selectedNetwork.ssid;
        final String algorithm = this.selectedNetwork.encryption;
        final String band = this.selectedNetwork.band;
        final String key = this.mPassword.getText().toString();

        final com.zenvalin.sdk.CameraManager cameraManager = this.cameraManager;
        final String cameraId = this.cameraId;
        // Create the camera configurator on first use
        if (cameraManager.scanner == null) {
            // The configurator is created on first use and stored on the manager, with this
            // fragment as its scan listener. initCamera does the same, so whichever runs first
            // creates the one instance both use.
            cameraManager.scanner = new com.zenvalin.camera_sniffer_android_lib.WifiConfigurator(cameraManager.context, cameraManager.appSecret, cameraManager.appKey, cameraManager.region, cameraManager.group, this);
        }
        // Argument order: camera id, SSID, band, encryption, key.
        cameraManager.scanner.enableWireless(cameraId, ssid, band, algorithm, key);

        // Create snackbar indicating that we're updating Wifi settings
        snackbar = Snackbar.make(view, getString(R.string.camera_updating_wifi), Snackbar.LENGTH_INDEFINITE);
        // An indefinite snackbar with a spinner added to it; it stays visible until onScanError
        // dismisses it.
        final Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
        final ProgressBar progressBar = new ProgressBar(getActivity());
        // 16dp converted to pixels; at density 2.0 this gives 32 px of padding above and below.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        progressBar.setPadding(0, padding, 0, padding);
        snackbarView.addView(progressBar);
        snackbar.show();

    }

    @OnClick(R.id.network_ssid)
    void onWifiClick() {
        // A tap opens the chooser only after networks have loaded; before that, it starts a scan
        // if none is pending.
        if (networksLoaded) {
            // Initialize all unique ssid's
            final List<com.zenvalin.sdk.ScanResult2> networks = this.networks;
            final List<String> ssids = new ArrayList<>();
            final List<com.zenvalin.sdk.ScanResult2> uniqueNetworks = new ArrayList<>();
            // -1 leaves every row in the chooser unchecked.
            int selectedIndex = -1;
            // Keeps the first entry for each SSID in scan order, and selectedIndex counts
            // positions in the list without repeats. Example: SSIDs A, B, A, C with B selected
            // give items A, B, C and selectedIndex 1.
            for (int i = 0; i < networks.size(); i++) {
                final String ssid = networks.get(i).ssid;
                if (ssids.contains(ssid))
                    continue;
                if (this.selectedNetwork != null && this.selectedNetwork.ssid.equals(ssid)) {
                    selectedIndex = ssids.size();
                }
                ssids.add(ssid);
                uniqueNetworks.add(networks.get(i));
            }

            final String[] items = new String[ssids.size()];
            ssids.toArray(items);

            // Create the builder with required parameters
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
            builder.setTitle(getActivity().getString(R.string.cameramanager_dialog_title));
            // Show the SSIDs as a single-choice list
            builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // which indexes items, and uniqueNetworks lines up with items, so the chosen
                    // entry is the first scan result with that SSID.
                    SettingsActivityFragment.this.selectedNetwork = uniqueNetworks.get(which);
                    mNetworkTextView.setText(selectedNetwork.ssid);
                    dialog.dismiss();
                }
            });
            builder.show();

        } else {
            // check network access connected
            if (!this.scanInProgress)
                initCamera();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Balanced with the register in onResume; EventBus rejects a second registration of the
        // same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // If a manager already exists, returning to the screen rescans unless a scan is pending;
        // if not, access is requested and the subscriber starts the scan.
        if (this.cameraManager != null) {
            if (!this.scanInProgress) {
                initCamera();
            }
        } else {
            // Retrieve service access request
            CloudServiceIntentService.startGetServicesAccess(getActivity(), "CameraManager");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe
    public void onGetObjectExternalServiceAccessResult(ExternalServiceAccessEvent access) {
        // Each access event builds a new manager and replaces any earlier one along with its
        // configurator. The port is passed as text.
        this.cameraManager = new com.zenvalin.sdk.CameraManager(getActivity(), noOpCallback, access.response.getUserId(), access.response.getSessionId(), access.response.getServer().getServerIp(), String.valueOf(access.response.getServer().getHttpsPort()));
        // Starts a scan whatever the state of scanInProgress.
        initCamera();
    }

    private void initCamera() {
        // Without a manager, access has not arrived yet and there is nothing to scan with.
        if (this.cameraManager == null) return;
        this.scanInProgress = true;
        mProgress.setVisibility(View.VISIBLE);
        final com.zenvalin.sdk.CameraManager cameraManager = this.cameraManager;
        final String cameraId = this.cameraId;
        // Create the camera configurator on first use
        if (cameraManager.scanner == null) {
            cameraManager.scanner = new com.zenvalin.camera_sniffer_android_lib.WifiConfigurator(cameraManager.context, cameraManager.appSecret, cameraManager.appKey, cameraManager.region, cameraManager.group, this);
        }
        // The reply arrives later in onScanResult.
        cameraManager.scanner.initCamera(cameraId);
    }

    @Override
    public final void onScanResult(com.zenvalin.sdk.ErrorCode error, List networks, com.zenvalin.sdk.ScanResult2 current) {

        // Save is enabled again first, even when the view is gone or the scan failed.
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(true);
        }

        this.scanInProgress = false;
        // A null progress bar means the view has been unbound after onDestroyView, so the
        // remaining UI work is skipped.
        if (this.mProgress == null) {
            return;
        }
        this.mProgress.setVisibility(View.GONE);

        // When bindCameraCode returns false, the method stops here and the previous network list
        // is kept.
        if (!CameraCodeText.bindCameraCode(error.code, this.mErrorText)) {
            return;
        }

        // A reply with no networks shows a message and leaves networksLoaded and the old list
        // unchanged.
        if (networks == null || networks.isEmpty()) {
            this.mErrorText.setText(getString(R.string.camera_no_wifi_detected));
            this.mErrorText.setVisibility(View.VISIBLE);
            return;
        }
        this.networksLoaded = true;
        this.mErrorText.setVisibility(View.GONE);

        // The camera's current network becomes the preselection when it has a name; an empty SSID
        // counts as none.
        if (current == null || current.ssid.isEmpty()) {
            this.mNetworkTextView.setText(getText(R.string.settings_select_network));
        } else {
            this.selectedNetwork = current;
            this.mNetworkTextView.setText(current.ssid);
        }
        // The raw List parameter is stored as is; onWifiClick reads its elements as ScanResult2.
        this.networks = networks;
    }

    @Override
    public final void onScanError(final com.zenvalin.sdk.ErrorCode error) {
        // In contrast to onScanResult, a true result from bindCameraCode here finishes the
        // activity, and false only enables save again.
        snackbar.dismiss();
        if (CameraCodeText.bindCameraCode(error.code, this.mErrorText)) {
            getActivity().finish();
        } else if (saveMenuItem != null) {
            saveMenuItem.setEnabled(true);
        }
    }
}
