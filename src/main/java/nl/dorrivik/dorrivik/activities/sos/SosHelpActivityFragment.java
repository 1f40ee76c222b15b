/*
 * Shows active SOS alarms as a list and as map markers, one per alarming device, and lets the user
 * center the map on one, call its contact or navigate to it. While resumed it is registered on the
 * default EventBus. onResume requests the alarm list, and a non-empty alarm result requests
 * positions. Position results and single position updates then move or create markers and pass
 * coordinates to the adapter. The alarms and markers maps are both keyed by device id; an alarm
 * dropped from a new result loses its marker, and an empty result finishes the activity.
 */
package nl.dorrivik.dorrivik.activities.sos;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.service.GetLocationIntentService;
import nl.dorrivik.dorrivik.websocket.PositionsResultHandler;
import nl.dorrivik.dorrivik.websocket.SosAlarmsResultHandler;
import nl.dorrivik.dorrivik.websocket.UpdatePositionResultHandler;
import nl.dorrivik.dorrivik.websocket.messages.GetPositionsMessage;
import nl.dorrivik.data.models.Contact;
import nl.dorrivik.data.models.Position;
import nl.dorrivik.data.models.SosAlarm;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SosHelpActivityFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.sos_list)
    RecyclerView mSosList;

    private SosAlarmAdapter adapter;

    private GoogleMap googleMap;

    /**
     * A device gets a marker only while it is in alarms and once a position for it arrives.
     */
    private final HashMap<String, Marker> markers = new HashMap<>();
    /**
     * Rebuilt on each alarm result; it decides which positions may create markers.
     */
    private final HashMap<String, SosAlarm> alarms = new HashMap<>();

    private Unbinder binder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sos_help, container, false);

        binder = ButterKnife.bind(this, rootView);

        // MapView needs the lifecycle forwarded: this call, onResume, onPause, onDestroy and
        // onLowMemory are all passed on from the fragment's own callbacks.
        mMapView.onCreate(savedInstanceState);

        // This fragment is the OnMapReadyCallback being registered.
        mMapView.getMapAsync(this);

        mSosList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSosList.setHasFixedSize(true);
        mSosList.setItemAnimator(new DefaultItemAnimator());

        // Starts empty; rows arrive with the first alarm result.
        adapter = new SosAlarmAdapter(getActivity(), new ArrayList<SosAlarm>());

        adapter.listener = adapterListener;

        mSosList.setAdapter(adapter);

        ensureCallPermission();

        return rootView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean ensureCallPermission() {
        // Before API 23 the permission comes with installation, so only newer versions ask;
        // returns false when a request was started.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasCallPermission()) {
            requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 1);
            return false;
        }
        return true;
    }

    private boolean hasCallPermission() {
        // Anything other than PERMISSION_DENIED counts as granted.
        return android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED;
    }

    private final SosAlarmAdapter.SosAlarmListener adapterListener = new SosAlarmAdapter.SosAlarmListener() {
        @Override
        public void onItemClick(SosAlarm alarm) {
            // Only devices that already have a marker can be focused; the info window opens, the
            // camera jumps to zoom 15 on it and an address lookup starts.
            if(!markers.containsKey(alarm.getDeviceId())) { return; }

            Marker marker = markers.get(alarm.getDeviceId());

            if(marker == null) { return; }
            marker.showInfoWindow();

            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(marker.getPosition());      // Sets the center of the map to the marker
            builder.zoom(15.0F);           // Sets the zoom
            CameraPosition cameraPosition = builder.build();   // Creates a CameraPosition from the builder

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            GetLocationIntentService.startGetAddress(getActivity(), marker.getPosition());
        }

        @Override
        public void onCallClick(SosAlarm alarm) {
            // Without permission a tap only asks again; the user must tap once more after
            // granting.
            if(!hasCallPermission()) { ensureCallPermission(); return; }

            Realm realm = Dorrivik.getRealm();

            try {
                // The number comes from the Contact whose Id matches the alarm's contact id; with
                // no such contact nothing happens.
                Contact contact = realm.where(Contact.class).equalTo("Id", alarm.getContactId()).findFirst();
                if(contact == null) { return; }

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + contact.getPhoneVoiceNumber()));

                // ACTION_CALL dials at once and throws SecurityException if the permission is
                // missing at that moment, which starts a new request.
                try {
                    getActivity().startActivity(callIntent);
                } catch (SecurityException e) {
                    ensureCallPermission();
                }
            } finally {
                realm.close();
            }
        }

        @Override
        public void onRouteClick(SosAlarm alarm) {
            if(!markers.containsKey(alarm.getDeviceId())) { return; }

            Marker marker = markers.get(alarm.getDeviceId());

            // Builds a navigation URI from the marker's coordinates, e.g. 52.1 and 5.1 give
            // google.navigation:q=52.1,5.1, and restricts the intent to the maps app package.
            Uri gmmIntentUri = Uri.parse(
                    String.format("google.navigation:q=%s,%s", marker.getPosition().latitude, marker.getPosition().longitude));

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");

            startActivity(mapIntent);
        }
    };

    @Override
    public boolean onMarkerClick(Marker marker) {
        GetLocationIntentService.startGetAddress(getActivity(), marker.getPosition());
        // Returning false keeps the map's default behavior of centering on the marker and showing
        // its info window.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Results arrive only while resumed; the alarm request below leads to
        // onGetSosAlarmsResult.
        EventBus.getDefault().register(this);

        mMapView.onResume();

        SosAlarmsResultHandler.requestSosAlarms();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        // Registers this fragment as the marker click listener
        map.setOnMarkerClickListener(this);
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        // Mirrors the EventBus registration in onResume().
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        binder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPositionResult(PositionsResultHandler.PositionsResult event) {
        // A known marker is moved, and an unmarked device with an alarm gets a new marker titled
        // with the contact name. Every position still goes to the adapter, which ignores devices
        // it does not list.
        for(Position position : event.positions) {
            if(markers.containsKey(position.getDeviceId())) {
                Marker marker = markers.get(position.getDeviceId());
                marker.setPosition(new LatLng(position.getLat(), position.getLng()));
            } else if(alarms.containsKey(position.getDeviceId())) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(position.getLat(), position.getLng()));
                options.title(alarms.get(position.getDeviceId()).getContactName());
                options.icon(BitmapDescriptorFactory.defaultMarker());

                Marker marker = googleMap.addMarker(options);
                markers.put(position.getDeviceId(), marker);
            }

            adapter.setLocation(position.getDeviceId(), new LatLng(position.getLat(), position.getLng()));
        }

        // One marker: center on it at zoom 15. Several: fit all in view with 30 dp padding, e.g.
        // 90 px at density 3. None: leave the camera alone.
        if(markers.size() == 1) {
            for (Map.Entry<String, Marker> entry : markers.entrySet()) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(entry.getValue().getPosition(), 15);
                googleMap.moveCamera(cameraUpdate);
            }
        } else {
            if(markers.isEmpty()) { return; }

            // Grow the bounds so that every marker is included
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Map.Entry<String, Marker> entry : markers.entrySet()) {
                builder.include(entry.getValue().getPosition());
            }
            LatLngBounds bounds = builder.build();

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics()));

            googleMap.moveCamera(cu);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUpdatePosition(UpdatePositionResultHandler.PositionUpdate event) {
        // Only devices with an alarm can gain or move a marker here, while the adapter still gets
        // every update.
        if(alarms.containsKey(event.deviceId)) {
            if(markers.containsKey(event.deviceId)) {
                Marker marker = markers.get(event.deviceId);
                marker.setPosition(new LatLng(event.lat, event.lng));
            } else if(alarms.containsKey(event.deviceId)) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(event.lat, event.lng));
                options.title(alarms.get(event.deviceId).getContactName());
                options.icon(BitmapDescriptorFactory.defaultMarker());

                Marker marker = googleMap.addMarker(options);
                markers.put(event.deviceId, marker);
            }
        }

        adapter.setLocation(event.deviceId, new LatLng(event.lat, event.lng));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSosAlarmsResult(SosAlarmsResultHandler.SosAlarmsResultEvent event) {
        if(event.alarms.size() == 0) {
            getActivity().finish();
            return;
        }

        // Positions for the new alarm set come back in onGetPositionResult.
        Dorrivik.sendMessage(new GetPositionsMessage());

        // Starts from every known device id and strikes off those still present. Example: known A
        // and B with result B and C removes A, keeps B's stored object and adds C.
        ArrayList<String> keysToRemove = new ArrayList<>();
        for(Map.Entry<String, SosAlarm> alarm : alarms.entrySet()) {
            keysToRemove.add(alarm.getKey());
        }

        for(SosAlarm alarm : event.alarms) {
            if (alarms.containsKey(alarm.getDeviceId())) {
                keysToRemove.remove(alarm.getDeviceId());
            } else {
                alarms.put(alarm.getDeviceId(), alarm);
            }
        }

        if(keysToRemove.size() > 0) {
            for(String key : keysToRemove) {
                alarms.remove(key);
                if(markers.containsKey(key)) {
                    Marker marker = markers.remove(key);
                    marker.remove();
                }
            }
        }

        // Replaces the adapter's rows with the result's own alarm objects, in result order, and
        // rebinds all of them.
        adapter.alarms.clear();
        adapter.alarms.addAll(event.alarms);
        adapter.notifyDataSetChanged();
    }
}
