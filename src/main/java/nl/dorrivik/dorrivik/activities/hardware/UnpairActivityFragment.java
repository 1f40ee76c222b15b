/*
 * Removes a paired device from the hub and shows progress until the hub reports a result.
 * onCreateView finds the hardware in Realm by the current client and the "hardware_id" extra,
 * shows its name and manufacturer, and calls startUnpairing. That method sends one CommandMessage
 * to "DorrivikClient": Z-Wave definitions switch exclusion on, and all others ask for ZigBee
 * unauthorisation of the hardware id. A local broadcast receiver handles the hub's answers, and a
 * two-minute timeout switches to a retry button. onPause suspends listening and the timeout, and
 * onResume restores them.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.fragments.BaseFragment;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.websocket.EventBroadcastHandler;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.malert.mobile.R;

public class UnpairActivityFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.pairing_hardware_title) TextView mHardwareTitle;
    @BindView(R.id.pairing_hardware_manufacturer) TextView mManufacturer;
    @BindView(R.id.pairing_description) TextView mDescription;
    @BindView(R.id.pairing_loader) ProgressBar mProgress;
    @BindView(R.id.unpair_retry) Button mRetry;
    /**
     * Stays null when the hardware is not found; onPause and onResume check for this case.
     */
    private HardwareDefinition definition;
    private EventBroadcastHandler socket;
    /**
     * Posts and cancels timeoutRunnable on the looper of the thread that created the fragment.
     */
    private final Handler handler = new Handler();
    private Hardware hardware;
    private Realm realm;
    /**
     * Set by onPause so onResume can tell a return from the background apart from the first
     * resume, which does nothing because onCreateView has already started unpairing.
     */
    private boolean paused;

    public UnpairActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unpair, container, false);
        unbinder = ButterKnife.bind(this, view);

        //Retrieve hardware id from activity
        Intent i = getActivity().getIntent();
        String hardwareId = i.getStringExtra("hardware_id");

        realm = Dorrivik.getRealm();

        // Both the current client and the id must match, so an id belonging to another customer
        // finds nothing.
        hardware = realm.where(Hardware.class)
                .equalTo("CustomerId", settings.currentClient)
                .equalTo("Id", hardwareId)
                .findFirst();

        // An empty View is returned; definition stays null, so onPause and onResume skip all
        // unpairing work.
        if (hardware == null) {
            //bail out
            return new View(getActivity());
        }

        definition = getHardware().getDefinition(hardware.getDefinition());

        mHardwareTitle.setText(definition.getName());
        mManufacturer.setText(definition.getManufacturer());

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startUnpairing();
            }
        });

        // The first attempt starts as soon as the view exists; later attempts come from the retry
        // button or from onResume.
        startUnpairing();

        return view;
    }

    private void startUnpairing() {
        // The retry button's visibility is the marker onResume uses to tell whether this attempt
        // has already timed out.
        mRetry.setVisibility(View.GONE);
        socket = new EventBroadcastHandler();
        // registerReceiver unregisters first, so calling it again in the ZigBee branch does not
        // register the receiver twice.
        registerReceiver();

        // The template type string is compared with the ZWAVE enum name; any other type takes the
        // ZigBee path.
        if (definition.getTemplateType().equals(HardwareDefinition.HARDWARE_TYPE.ZWAVE.toString())) {
            CommandMessage message = new CommandMessage();
            message.TargetDeviceId = null;
            message.Data.HardwareId = "DorrivikClient";
            // No timeout is scheduled here; for Z-Wave it starts only when ZWAVE_EXCLUDING_STARTED
            // arrives.
            message.Data.addProperty("ZWaveExcluding", "ON");
            Dorrivik.sendMessage(message);
        } else {
            mDescription.setText(getString(R.string.zigbee_unpairing));
            registerReceiver();
            // For ZigBee the two-minute window starts when the command is sent.
            scheduleTimeout();

            String id = hardware.getId();

            CommandMessage message = new CommandMessage();
            message.TargetDeviceId = null;
            message.Data.HardwareId = "DorrivikClient";
            message.Data.addProperty("ZigBeeUnauthorize", id);
            Dorrivik.sendMessage(message);
        }
    }

    private void registerReceiver() {
        // LocalBroadcastManager ignores the removal of a receiver that is not registered, so this
        // is harmless on the first call.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        IntentFilter filter = new IntentFilter("nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_FAILED");
        filter.addAction("nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_REMOVED");
        filter.addAction("nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_EXCLUDING_STARTED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        // Exclusion is switched off while the screen is hidden, and time spent paused does not
        // count towards the timeout.
        paused = true;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        if (definition != null && definition.getTemplateType().equals(HardwareDefinition.HARDWARE_TYPE.ZWAVE.toString())) {
            EventBroadcastHandler.stopZWaveExcluding();
        }
        handler.removeCallbacks(timeoutRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused && definition != null) {
            paused = false;
            // Three cases apply. A visible retry button means the attempt has already timed out,
            // so only listening resumes. Z-Wave sends its command again because onPause ended
            // exclusion. ZigBee restarts a full two-minute window.
            if (mRetry.getVisibility() == View.VISIBLE) {
                registerReceiver();
            } else if (definition.getTemplateType().equals(HardwareDefinition.HARDWARE_TYPE.ZWAVE.toString())) {
                // onPause switched the exclusion off
                startUnpairing();
            } else {
                // The ZigBee command stands; only what onPause dropped comes back.
                registerReceiver();
                scheduleTimeout();
            }
        }
    }

    private void scheduleTimeout() {
        handler.postDelayed(timeoutRunnable, 1000 * 60 * 2); //120000ms/2minuten
    }

    /**
     * Each action maps to one outcome. A failure shows a dialog and keeps the screen open.
     * Exclusion started shows the unpairing text and starts the timeout. Device-left shows a
     * snackbar, and removal stops listening and the timeout; both of these last two end the
     * activity.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            switch (intent.getAction()) {
                case "nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_FAILED": {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.pairing_timeout_title))
                            .setMessage(getString(R.string.pairing_timeout_desc))
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialogInterface, final int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
                // Returning here skips finish, so the user can read the dialog and the timeout
                // keeps running.
                return;
                case "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZWAVE_EXCLUDING_STARTED":
                    mDescription.setText(definition.getUnpairing());
                    // For Z-Wave the two-minute window starts only once the hub confirms that
                    // exclusion has begun.
                    scheduleTimeout();
                    return;
                case "nl.dorrivik.dorrivik.websocket.comfortabilityclient.ZIGBEE_DEVICE_LEFT":
                    if (getView() != null) {
                        Snackbar.make(getView(), "Removed", Snackbar.LENGTH_LONG).show();
                    }
                    break;
                case "nl.dorrivik.dorrivik.websocket.hubhandler.HUB_MODIFIED_REMOVED":
                    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
                    // Listening and the timeout stop before finishing, so neither fires for a
                    // closing fragment.
                    handler.removeCallbacks(timeoutRunnable);
                    break;
                default:
                    return;
            }

            // Reached only by the cases that break out of the switch: device left and hardware
            // removed.
            getActivity().finish();
        }
    };

    /**
     * Puts the screen into its retry state when no result arrived within two minutes, and ends
     * Z-Wave exclusion.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            mDescription.setText(getString(R.string.desc_unpair));
            if (definition.getTemplateType().equals(HardwareDefinition.HARDWARE_TYPE.ZWAVE.toString())) {
                EventBroadcastHandler.stopZWaveExcluding();
            }
            mProgress.setVisibility(View.GONE);
            // onResume checks this visibility to decide what to restore.
            mRetry.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Closes the Realm opened in onCreateView; hardware read from it is no longer valid after
        // this.
        realm.close();
    }
}
