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

import io.realm.cb;
import io.realm.cd;
import io.realm.co;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.websocket.ZWaveRemoveFailedNodeResultHandler;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.websocket2.messages.CommandMessage;
import nl.malert.mobile.R;

public class RemoveHardwareFragment extends android.support.v4.a.g {
    private static final String TAG = "h";
    private cb realm;
    private String hardwareId;
    private co<Hardware> hardwareResults;
    private Button removeButton;


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // default style with the app's dialog theme
        a(0, R.style.Dialog);
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_remove_hardware, container, false);
        removeButton = (Button) layout.findViewById(R.id.remove_hardware_confirm);

        hardwareId = p.getString("hardware_id");
        a(0, R.style.Dialog);
        realm = Dorrivik.getRealm();

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                Hardware hardware = realm.b(Hardware.class).a("refId", hardwareId).g();
                IntentFilter intentFilter = new IntentFilter("nl.dorrivik.dorrivik.websocket.zwave.ZWAVE_REMOVE_NODE_RESULT");
                android.support.v4.b.c_2.a(h()).a(removeResultReceiver, intentFilter);
                String id = hardware.getId();
                CommandMessage message = new CommandMessage();
                message.Data.HardwareId = "DorrivikClient";
                message.TargetDeviceId = null;
                message.addProperty("ZWaveRemoveFailedNode", id);
                Dorrivik.sendMessage(message);
            }
        });


        return layout;
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = super.c(savedInstanceState);
        dialog.setTitle(b(R.string.title_activity_remove_hardware));
        return dialog;
    }

    @Override
    public void s() {
        super.s();
        android.support.v4.b.c_2.a(h()).a(removeResultReceiver);
        if (hardwareResults != null) hardwareResults.b(changeListener);
    }

    @Override
    public void r() {
        super.r();

        Dorrivik application = (Dorrivik) h().getApplicationContext();
        hardwareResults = realm.b(Hardware.class)
                .a("CustomerId", application.getAccountSettings().currentClient)
                .a("refId", hardwareId)
                .f();

        if (hardwareResults.size() == 0) h().finish(); else hardwareResults.a(changeListener);
    }

    private final cd<co<Hardware>> changeListener = new cd<co<Hardware>>() {
        @Override
        public void a(co<Hardware> hardware) {
            // checks if hardware has disappeared
            if (hardware.size() == 0) h().finish();
        }
    };

    @Override
    public void e() {
        super.e();
        realm.close();
    }

    private final BroadcastReceiver removeResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context intent, Intent data) {
            String action = data.getAction();
            if (action.equals("nl.dorrivik.dorrivik.websocket.zwave.ZWAVE_REMOVE_NODE_RESULT")) {
                ZWaveRemoveFailedNodeResultHandler.REMOVE_RESULT removeResult = (ZWaveRemoveFailedNodeResultHandler.REMOVE_RESULT) data.getSerializableExtra("remove_result");

                switch (removeResult) {
                    case FULLYREMOVED:
                        h().finish();
                        break;
                    case NOTFOUND:
                        AlertDialog.Builder builder = new AlertDialog.Builder(h());
                        builder.setTitle(b(R.string.remove_hardware_title));
                        builder.setMessage(b(R.string.remove_hardware_not_found));
                        builder.setPositiveButton(b(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                h().finish();
                                removeButton.setEnabled(true);
                            }
                        }).show();
                        break;
                    case STILLALIVE:
                        builder = new AlertDialog.Builder(h());
                        builder.setTitle(b(R.string.remove_hardware_title));
                        builder.setMessage(b(R.string.remove_hardware_still_alive));
                        builder.setPositiveButton(b(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                h().finish();
                                removeButton.setEnabled(true);
                            }
                        }).show();
                        break;
                    case REMOVALFROMCHIPFAILED:
                        builder = new AlertDialog.Builder(h());
                        builder.setTitle(b(R.string.remove_hardware_title));
                        builder.setMessage(b(R.string.remove_hardware_chip_failed));
                        builder.setPositiveButton(b(android.R.string.ok), new DialogInterface.OnClickListener() {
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
