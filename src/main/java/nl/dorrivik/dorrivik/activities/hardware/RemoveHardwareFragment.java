/*
 * Asks for a failed Z-Wave node to be removed for one hardware record, and reacts to the result
 * broadcast. Clicking confirm disables the button, registers removeResultReceiver for the
 * remove-result action and sends a command carrying the record's Id. The receiver finishes the
 * activity on full removal, or shows an alert for not found, still alive or chip failure. The
 * disabled button doubles as the pending-request state: onResume re-registers the receiver only
 * while it is disabled, and onPause always unregisters it. As in the factory-reset dialog, a Realm
 * query on refId for the current client finishes the activity when the record disappears.
 */
package nl.dorrivik.dorrivik.activities.hardware;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.ZWaveRemoveFailedNodeResultHandler;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.malert.mobile.R;

public class RemoveHardwareFragment extends android.support.v4.app.DialogFragment {
    private static final String TAG = "h";
    private Realm realm;
    private String hardwareId;
    private RealmResults<Hardware> hardwareResults;
    private Button removeButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // default style with the app's dialog theme
        setStyle(0, R.style.Dialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_remove_hardware, container, false);
        removeButton = (Button) layout.findViewById(R.id.remove_hardware_confirm);

        // The argument is matched against refId; the command sent later carries the record's Id
        // instead.
        hardwareId = getArguments().getString("hardware_id");
        setStyle(0, R.style.Dialog);
        realm = Dorrivik.getRealm();

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling blocks repeat sends and marks a result as pending, which onResume
                // checks after a pause.
                v.setEnabled(false);
                Hardware hardware = realm.where(Hardware.class).equalTo("refId", hardwareId).findFirst();
                IntentFilter intentFilter = new IntentFilter("nl.dorrivik.dorrivik.websocket.zwave.ZWAVE_REMOVE_NODE_RESULT");
                // Unregistering first keeps the receiver registered at most once.
                android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(removeResultReceiver);
                android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(removeResultReceiver, intentFilter);
                String id = hardware.getId();
                CommandMessage message = new CommandMessage();
                // The command is addressed by this fixed hardware id with no target device; its
                // single property names the hardware to remove.
                message.Data.HardwareId = "DorrivikClient";
                message.TargetDeviceId = null;
                message.addProperty("ZWaveRemoveFailedNode", id);
                Dorrivik.sendMessage(message);
            }
        });


        return layout;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(getString(R.string.title_activity_remove_hardware));
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(removeResultReceiver);
        if (hardwareResults != null) hardwareResults.removeChangeListener(changeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause dropped the registration, so it is restored only while a removal is still
        // pending.
        if (removeButton != null && !removeButton.isEnabled()) {
            android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(removeResultReceiver, new IntentFilter("nl.dorrivik.dorrivik.websocket.zwave.ZWAVE_REMOVE_NODE_RESULT"));
        }

        Dorrivik application = (Dorrivik) getActivity().getApplicationContext();
        hardwareResults = realm.where(Hardware.class)
                .equalTo("CustomerId", application.getAccountSettings().currentClient)
                .equalTo("refId", hardwareId)
                .findAll();

        // When no record matches at resume time, the activity is finished at once and no listener
        // is attached.
        if (hardwareResults.size() == 0) getActivity().finish(); else hardwareResults.addChangeListener(changeListener);
    }

    private final RealmChangeListener<RealmResults<Hardware>> changeListener = new RealmChangeListener<RealmResults<Hardware>>() {
        @Override
        public void onChange(RealmResults<Hardware> hardware) {
            // checks if hardware has disappeared
            if (hardware.size() == 0) getActivity().finish();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }

    private final BroadcastReceiver removeResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context intent, Intent data) {
            String action = data.getAction();
            // The registered filter admits only this action; the check guards the cast below.
            if (action.equals("nl.dorrivik.dorrivik.websocket.zwave.ZWAVE_REMOVE_NODE_RESULT")) {
                // The outcome travels as a Serializable enum extra under "remove_result".
                ZWaveRemoveFailedNodeResultHandler.REMOVE_RESULT removeResult = (ZWaveRemoveFailedNodeResultHandler.REMOVE_RESULT) data.getSerializableExtra("remove_result");

                switch (removeResult) {
                    // Full removal closes the activity directly, with no message.
                    case FULLYREMOVED:
                        getActivity().finish();
                        break;
                    // Not found and still alive both explain the outcome and close the activity
                    // when OK is pressed.
                    case NOTFOUND:
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.remove_hardware_title));
                        builder.setMessage(getString(R.string.remove_hardware_not_found));
                        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                getActivity().finish();
                                removeButton.setEnabled(true);
                            }
                        }).show();
                        break;
                    case STILLALIVE:
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.remove_hardware_title));
                        builder.setMessage(getString(R.string.remove_hardware_still_alive));
                        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                getActivity().finish();
                                removeButton.setEnabled(true);
                            }
                        }).show();
                        break;
                    // Only this outcome keeps the dialog open: OK re-enables the button so the
                    // removal can be sent again.
                    case REMOVALFROMCHIPFAILED:
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getString(R.string.remove_hardware_title));
                        builder.setMessage(getString(R.string.remove_hardware_chip_failed));
                        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                removeButton.setEnabled(true);
                            }
                        }).show();
                        break;
                }
            }
        }
    };
}
