/*
 * Pairs one device type, read from the hosting activity's "hardware_definition" extra, by sending
 * a start command through Dorrivik.sendMessage and reacting to local broadcasts about the result.
 * Z-Wave definitions switch inclusion on and wait for a node to be added; all other definitions
 * send a ZigBee authorise command and start a two-minute timeout at once. Any pre-pairing text
 * must be confirmed first, and the retry button restarts the whole sequence. Once both a hub
 * addition and a config update have arrived, in either order, the new hardware is looked up in
 * Realm and its detail screen replaces this one.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.websocket.EventBroadcastHandler;
import nl.dorrivik.dorrivik.websocket.ZigBeeUnauthorizedJoinHandler;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.malert.mobile.R;

public class PairingDetailsActivityFragment extends BaseFragment {

    private static final String TAG = PairingDetailsActivityFragment.class.getSimpleName();
    private EventBroadcastHandler webSocketClient;


    /**
     * The view fields below are filled by the view binding in onCreateView and set back to null in
     * onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.pairing_hardware_title)
    TextView mHardwareTitle;

    @BindView(R.id.pairing_hardware_manufacturer)
    TextView mManufacturer;

    @BindView(R.id.pairing_description)
    TextView mDescription;

    @BindView(R.id.pairing_description_sub)
    TextView mSubDescription;

    @BindView(R.id.pairing_loader)
    ProgressBar mProgress;

    @BindView(R.id.unpair_retry)
    Button mRetry;

    @BindView(R.id.prepair_ok)
    Button mPrepairOk;

    @BindView(R.id.pre_pairing_description)
    TextView mPrepairText;

    /**
     * Id taken from the HUB_MODIFIED_ADDED broadcast and matched against the Hardware Id field
     * when pairing completes.
     */
    private String pairedHardwareId;
    private HardwareDefinition hardwareDefinition;
    private Unbinder unbinder;
    /**
     * Runs timeoutRunnable on the looper of the thread that created the fragment; removeCallbacks
     * cancels a pending timeout.
     */
    private final Handler handler = new Handler();
    /**
     * Set by HUB_MODIFIED_ADDED and UPDATE_CONFIG respectively and never cleared here, so the
     * lookup runs when the second of the two arrives.
     */
    private boolean hubModified = false;
    private boolean configUpdated = false;
    /**
     * Set by the pre-pairing OK button so that startPairing() skips the pre-pairing text on its
     * next run.
     */
    private boolean prePairingConfirmed = false;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pairing_details, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // The activity must be started with a "hardware_definition" extra that resolves to a
        // definition, because its name and manufacturer are read right away.
        String hardwareDefinitionStr = getActivity().getIntent().getStringExtra("hardware_definition");
        hardwareDefinition = getHardware().getDefinition(hardwareDefinitionStr);
        mHardwareTitle.setText(hardwareDefinition.getName());
        mManufacturer.setText(hardwareDefinition.getManufacturer());

        // Retry reruns startPairing(), which also re-registers the receiver that the failure case
        // unregistered.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPairing();
            }
        });

        // Pairing starts as soon as the view exists; when a pre-pairing text is still unconfirmed,
        // this call only shows that text and the OK button.
        startPairing();

        return rootView;
    }


    @OnClick(R.id.prepair_ok)
    void onClick(View button) {
        mPrepairOk.setVisibility(View.GONE);
        mPrepairText.setVisibility(View.GONE);

        prePairingConfirmed = true;
        startPairing();
    }

    private void startPairing() {
        IntentFilter filter
                = new IntentFilter("nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_FAILED");
        filter.addAction("nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_ADDED");
        filter.addAction("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZIGBEE_DEVICE_AUTHORISED_SUCCESS");
        filter.addAction("nl.dorrivik.dorrivik.websocket.updateconfighandler.UPDATE_CONFIG");
        filter.addAction("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_INCLUDING_STARTED");
        filter.addAction("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_INCLUDING_STOPPED");
        filter.addAction("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_NODE_ADDED");

        // Unregistering first stops a repeat call, from retry or pre-pairing OK, from registering
        // the receiver twice; LocalBroadcastManager ignores a receiver that is not registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pairingReceiver);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(pairingReceiver, filter);

        webSocketClient = new EventBroadcastHandler();
        // Resets the buttons; the branch below decides which of them, if any, to show.
        mRetry.setVisibility(View.GONE);
        mPrepairOk.setVisibility(View.GONE);

        // The template type string decides the protocol: ZWAVE gets the inclusion flow and every
        // other type gets the ZigBee flow.
        if (hardwareDefinition.getTemplateType().equals(HardwareDefinition.HARDWARE_TYPE.ZWAVE.toString())) {
            // Stops here until the user confirms the pre-pairing text; no command is sent and no
            // timeout is started.
            if (!TextUtils.isEmpty(hardwareDefinition.getPrePairing()) && !prePairingConfirmed) {
                mPrepairText.setText(hardwareDefinition.getPrePairing());
                mPrepairOk.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                return;
            }

            // Falls back to a generic waiting text when the definition has no pairing text.
            if (TextUtils.isEmpty(hardwareDefinition.getPairing())) {
                mDescription.setText(getActivity().getString(R.string.one_moment_please));
            } else {
                mDescription.setText(hardwareDefinition.getPairing());
            }

            // Z-Wave inclusion is switched ON here and switched OFF again in onPause(). No timeout is
            // started yet; it starts on ZWAVE_NODE_ADDED.
            CommandMessage msg = new CommandMessage();
            msg.TargetDeviceId = null;
            msg.Data.HardwareId = "DorrivikClient";
            msg.Data.addProperty("ZWaveIncluding", "ON");
            Dorrivik.sendMessage(msg);
            mProgress.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(hardwareDefinition.getPrePairing()) && !prePairingConfirmed) {
                mPrepairText.setText(hardwareDefinition.getPrePairing());
                mPrepairOk.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);

                return;
            }

            if (TextUtils.isEmpty(hardwareDefinition.getPairing())) {
                mDescription.setText(getString(R.string.zigbee_pairing));
            } else {
                mDescription.setText(hardwareDefinition.getPairing());
            }

            CommandMessage msg = new CommandMessage();
            msg.TargetDeviceId = null;
            msg.Data.HardwareId = "DorrivikClient";
            msg.Data.addProperty("ZigBeeAuthorize", "0000000000000000");
            // One shared join handler is created on first use and reused by later pairings; it is
            // added as a websocket listener before the authorise command is sent.
            if (EventBroadcastHandler.instance == null) {
                EventBroadcastHandler.instance = new ZigBeeUnauthorizedJoinHandler();
            }
            Dorrivik.addWebsocketListener(EventBroadcastHandler.instance);
            Dorrivik.sendMessage(msg);
            mRetry.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
            // ZigBee starts the two-minute timeout immediately; it is cancelled by
            // ZIGBEE_DEVICE_AUTHORISED_SUCCESS, HUB_MODIFIED_FAILED or onPause().
            scheduleTimeout();
        }
    }

    /**
     * When the timeout fires it only changes the texts, showing the wake-up text if the definition
     * has one and otherwise the node-added text, and hides the sub description; the receiver stays
     * registered.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (hardwareDefinition.getWakeup() != null) {
                mDescription.setText(hardwareDefinition.getWakeup());
            } else {
                mDescription.setText(getString(R.string.pairing_node_added));
            }
            mSubDescription.setVisibility(View.GONE);
        }
    };

    private final BroadcastReceiver pairingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Realm realm;
            Intent activityIntent;
            // Each action updates the UI, and only the hub-added and config-update cases can close
            // the screen.
            switch (intent.getAction()) {
                case "nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_ADDED":
                    // The new hardware's id arrives in the PARAM_TYPE extra.
                    pairedHardwareId
                            = intent.getStringExtra("nl.dorrivik.dorrivik.websocket.hubhandler.PARAM_TYPE");
                    hubModified = true;

                    Log.d(TAG, "found new hardware with ID " + pairedHardwareId);

                    // Both flags must be set; when the config update came first, the lookup
                    // happens here.
                    if (hubModified && configUpdated) {
                        realm = Dorrivik.getRealm();
                        try {
                            // The finally block closes the Realm on every path, including the
                            // early returns. Without a matching Hardware row the screen simply
                            // finishes; with one, the detail activity opens with the row's
                            // reference id and this activity finishes.
                            Hardware hardware = realm.where(Hardware.class).equalTo("Id", pairedHardwareId).findFirst();
                            if (hardware == null) {
                                Log.e(TAG, "No hardware found after pairing. " + pairedHardwareId);
                                getActivity().finish();
                                return;
                            }
                            activityIntent = new Intent(getActivity(), MyHardwareDetailActivity.class);
                            activityIntent.putExtra("hardware_id", hardware.getRefId());
                            startActivity(activityIntent);
                            getActivity().finish();
                            return;
                        } finally {
                            realm.close();
                        }
                    }
                    break;

                case "nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_FAILED":
                    handler.removeCallbacks(timeoutRunnable);
                    // On failure the screen stops listening and offers retry, and retry registers
                    // the receiver again.
                    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pairingReceiver);
                    mDescription.setText(getString(R.string.pairing_timeout_desc));
                    mSubDescription.setVisibility(View.GONE);
                    mProgress.setVisibility(View.GONE);
                    mRetry.setVisibility(View.VISIBLE);
                    break;

                case "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_INCLUDING_STARTED":
                    mProgress.setVisibility(View.GONE);
                    // Inclusion is running, so the device's own pairing text replaces the spinner.
                    mDescription.setText(hardwareDefinition.getPairing());
                    break;
                case "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_INCLUDING_STOPPED":
                    // Inclusion stopping needs no change to the UI.
                    break;

                case "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_NODE_ADDED":
                    mProgress.setVisibility(View.VISIBLE);
                    mDescription.setText(getString(R.string.pairing_connect));
                    mSubDescription.setText(getString(R.string.one_moment_please));
                    mSubDescription.setVisibility(View.VISIBLE);
                    // Hardware is connected, now wait until it's actually registered and online in the app.
                    scheduleTimeout();
                    break;

                case "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZIGBEE_DEVICE_AUTHORISED_SUCCESS":
                    mProgress.setVisibility(View.VISIBLE);
                    mDescription.setText(getString(R.string.pairing_connect));
                    mSubDescription.setText(getString(R.string.one_moment_please));
                    mSubDescription.setVisibility(View.VISIBLE);
                    // Hardware is connected, now wait until it's actually registered and online in the app.
                    handler.removeCallbacks(timeoutRunnable);
                    break;

                case "nl.dorrivik.dorrivik.websocket.updateconfighandler.UPDATE_CONFIG":
                    configUpdated = true;

                    // Mirrors the hub-added case, for when the hub addition arrived first.
                    if (hubModified && configUpdated) {
                        realm = Dorrivik.getRealm();
                        try {
                            Hardware hardware = realm.where(Hardware.class).equalTo("Id", pairedHardwareId).findFirst();
                            if (hardware == null) {
                                Log.e(TAG, "No hardware found after pairing. " + pairedHardwareId);
                                getActivity().finish();
                                return;
                            }
                            activityIntent = new Intent(getActivity(), MyHardwareDetailActivity.class);
                            activityIntent.putExtra("hardware_id", hardware.getRefId());
                            startActivity(activityIntent);
                            getActivity().finish();
                            return;
                        } finally {
                            realm.close();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * onPause() cancels the timeout and unregisters the receiver. For Z-Wave it also switches inclusion
     * OFF; ZigBee needs no extra command.
     */
    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(timeoutRunnable);

        // Stop pairing when screen changes
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pairingReceiver);
        if (hardwareDefinition.getTemplateType().equals(HardwareDefinition.HARDWARE_TYPE.ZWAVE.toString())) {
            CommandMessage msg = new CommandMessage();
            msg.TargetDeviceId = null;
            msg.Data.HardwareId = "DorrivikClient";
            msg.Data.addProperty("ZWaveIncluding", "OFF");
            Dorrivik.sendMessage(msg);
        }
    }

    private void scheduleTimeout() {
        // Each call posts the runnable again, and removeCallbacks removes every pending post of
        // it.
        handler.postDelayed(timeoutRunnable, 120000); // Waits 2 minutes
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; this must run only once per bind, because a second unbind
        // throws.
        unbinder.unbind();
    }
}
