/*
 * Presents an emergency dialog whose mayday button sends an SosAlarmMessage with the last known
 * location and the signed-in contact, then starts the location service. Location comes from a
 * GoogleApiClient using the fused location API. On Android M and later it first asks for fine
 * location and keeps mayday disabled until that permission is granted. The home button geocodes
 * the stored object address through GetLocationIntentService. The resulting EventBus event opens
 * navigation directly for one match, or a choice list for several. EventBus delivery is active
 * only between onResume and onPause, and an SosAlarmEvent shows a confirmation.
 */
package nl.dorrivik.dorrivik.activities.dialogs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;

import java.util.List;

import nl.dorrivik.dorrivik.AccountSettings;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.b.AddressListAdapter;
import nl.dorrivik.dorrivik.activities.contact.DirectContactActivity;
import nl.dorrivik.dorrivik.activities.tutorial.TutorialDialog;
import nl.dorrivik.dorrivik.service.GetLocationIntentService;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.dorrivik.data.models.AlarmObject;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.websocket2.messages.SosAlarmMessage;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.support.v4.app.DialogFragment;

public class SosAlarmDialog extends DialogFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    private Unbinder unbinder;

    /**
     * Set when the client connects and refreshed on each mayday press; if it stays null, the
     * message goes out without coordinates.
     */
    private Location lastLocation;
    /**
     * Built once on first use, connected on view creation or after the permission is granted,
     * disconnected in onPause and reconnected in onResume.
     */
    private GoogleApiClient locationClient;
    @BindView(R.id.mayday_button)
    Button mMaydayButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dorrivik_Window_Sos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_sos, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Without the location permission the client is connected once it has been granted
        boolean connectLocationService = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasLocationPermission()) {
                // Request code 1 is matched in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                mMaydayButton.setEnabled(false);
                connectLocationService = false;
            }
        }
        if (connectLocationService) {
            connectLocationClient();
        }
        return v;
    }

    private void connectLocationClient() {
        // The client is built only once; later calls reconnect the same instance.
        if (locationClient == null) {
            locationClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
        locationClient.connect();
    }

    private boolean hasLocationPermission() {
        // Counts the permission as held whenever the check does not report it as denied.
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED;
    }

    @OnClick
    public void onHelpClicked() {
        TutorialDialog dialog = new TutorialDialog(getActivity());
        dialog.show("tutorial_sos.html");
    }

    @OnClick
    public void onDirectContactClicked() {
        startActivity(new Intent(getActivity(), DirectContactActivity.class));
        // The dialog closes once the contact screen has been launched.
        dismiss();
    }

    @OnClick
    public void onHomeClicked() {
        Realm realm = Dorrivik.getRealm();
        AlarmObject alarmObject = realm.where(AlarmObject.class).findFirst();
        // Street and postal code are joined by a comma; the result arrives in onGetLocationResult.
        String address = String.format("%s,%s", alarmObject.getAddress(), alarmObject.getPostalCode());
        GetLocationIntentService.startGetLocation(getActivity(), address);
        // The Realm can be closed here because the address text has already been copied into a
        // String.
        realm.close();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only a grant of the first requested permission re-enables mayday and connects the
            // client; a denial leaves mayday disabled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager
                    .PERMISSION_GRANTED) {
                mMaydayButton.setEnabled(true);
                connectLocationClient();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (hasLocationPermission())
        {
            try {
                // A SecurityException is logged and leaves any earlier location unchanged.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);
            } catch (SecurityException e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationResult(GetLocationIntentService.AddressLookupResult event) {
        // Only status 0 is acted on; any other status is ignored.
        if (event.status == 0) {
            final List<Address> addresses = event.addresses;
            switch (addresses.size()) {
                case 0:
                    // With no match, nothing happens and the dialog stays open.
                    return;
                case 1:
                    openNavigation(addresses.get(0));
                    break;
                default:
                    // With several matches, a list is shown, and tapping entry which opens
                    // navigation to that address.
                    AddressListAdapter adapter = new AddressListAdapter(getActivity(), addresses);
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.route_multiple_address))
                            .setAdapter(adapter, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openNavigation(addresses.get((which)));
                                        }
                                    }
                            ).show();
            }
        }
    }

    private void openNavigation(Address address) {
        // Builds a navigation URI from the coordinates. For example, latitude 52.1 and longitude
        // 5.1 give "google.navigation:q=52.1,5.1".
        Uri gmmIntentUri = Uri.parse(String.format("google.navigation:q=%s,%s",address.getLatitude(), address.getLongitude()));

        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // The intent is limited to the Google Maps app package.
        intent.setPackage("com.google.android.apps.maps");
        startActivity(intent);
        dismiss();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    @OnClick
    public void onMaydayClicked() {
        if (hasLocationPermission()) {
            try {
                // The location is read again on each press to use the newest fix; if that fails,
                // the one from onConnected is used.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationClient);
            } catch (SecurityException e) {
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }

        Context context = getActivity();
        Location location = lastLocation;
        // settings.contactId selects the contact, which must exist because its getters are called
        // without a check.
        AccountSettings settings = ((Dorrivik) context.getApplicationContext()).getAccountSettings();
        SosAlarmMessage message = new SosAlarmMessage();
        if (location != null) {
            message.Data.Lat = location.getLatitude();
            message.Data.Lng = location.getLongitude();
        }
        Realm realm = Dorrivik.getRealm();
        Contact contact = realm.where(Contact.class).equalTo("Id", settings.contactId).findFirst();
        // Contact name is the first and last name joined by one space.
        message.Data.ContactName = String.format("%s %s", contact.getFirstName(), contact.getLastName());
        message.Data.DeviceName = Build.MODEL;
        message.Data.ContactId = contact.getId();
        Dorrivik.sendMessage(message);
        // The Realm is closed only after every value the message needs has been read from the
        // contact.
        realm.close();
        // The location service starts after the alarm has been sent.
        Dorrivik.startLocationService(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        // Disconnecting here pairs with the reconnect in onResume.
        if (locationClient != null) {
            locationClient.disconnect();
        }
        // Unregistering here pairs with the register in onResume, so events are handled only while
        // the dialog is in the foreground.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationClient != null) {
            locationClient.connect();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSosAlarmSend(SosAlarmsResultHandler.SosAlarmEvent event) {
        // Confirmation alert; its OK button closes both the alert and this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.sos_alarm_dialog_title));
        builder.setMessage(getString(R.string.sos_alarm_dialog_desc));
        builder.setPositiveButton(getString(android.R.string.ok), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        dismiss();
                    }
                });
        builder.create().show();
    }
}
