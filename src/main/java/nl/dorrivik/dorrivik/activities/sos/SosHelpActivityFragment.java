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
import android.support.v4.a.h;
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

import com.google.android.gms.common.internal.ad;
import com.google.android.gms.common.internal.az;
import com.google.android.gms.common.l;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.a.i;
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

/**
 * Shows active SOS alarms as a list and as map markers, both keyed by device id. A marker is only
 * ever created for a device that has an entry in alarms.
 */
public class SosHelpActivityFragment extends h implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.sos_list)
    RecyclerView mSosList;

    private SosAlarmAdapter adapter;

    private GoogleMap googleMap;

    /**
     * Device id to map marker. A key exists here only while alarms holds the same key, and ending
     * an alarm drops both.
     */
    private final HashMap<String, Marker> markers = new HashMap<>();
    /**
     * Current alarms by device id, reconciled against each alarms result.
     */
    private final HashMap<String, SosAlarm> alarms = new HashMap<>();

    private Unbinder binder;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sos_help, container, false);

        binder = ButterKnife.bind(this, rootView);

        // The map setup below runs with every StrictMode check lifted. The previous policy is
        // restored in finally, even if setup throws.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try {
            // Saved state is handed to the map view before checking whether a map was created.
            mMapView.a.a(savedInstanceState);

            // No map could be created: show the Play services error with a resolution button
            if(mMapView.a.a == null) {
                l availability = com.google.android.gms.common.c_2.a();
                Context context = mMapView.getContext();
                int status = availability.a(context);
                String message = az.c(context, status);
                String buttonText = az.e(context, status);

                LinearLayout layout = new LinearLayout(mMapView.getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                mMapView.addView(layout);

                TextView messageView = new TextView(mMapView.getContext());
                messageView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                messageView.setText(message);
                layout.addView(messageView);

                // A button is offered only when Play services returns a way to resolve the status.
                // Otherwise only the message is shown.
                Intent resolutionIntent = l.a(context, status, null);
                if(resolutionIntent != null) {
                    Button button = new Button(context);
                    button.setId(android.R.id.button1);
                    button.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    button.setText(buttonText);
                    layout.addView(button);
                    button.setOnClickListener(new com.google.android.gms.a.h(context, resolutionIntent));
                }
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy);
        }

        // Must run on the main thread, like getMapAsync. This fragment is the OnMapReadyCallback
        // being registered.
        ad.b("getMapAsync() must be called on the main thread");
        MapView.b_2 mapDelegate = mMapView.a;
        // Deliver the map now if it exists, otherwise queue this callback until it does
        if(mapDelegate.a != null) {
            mapDelegate.a.a(this);
        } else {
            mapDelegate.d.add(this);
        }

        mSosList.setLayoutManager(new LinearLayoutManager(h()));
        // Adapter changes never change the list view's own size.
        mSosList.setHasFixedSize(true);
        mSosList.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty and is filled by onGetSosAlarmsResult.
        adapter = new SosAlarmAdapter(h(), new ArrayList<SosAlarm>());

        // Call, route and row clicks are routed to adapterListener below.
        adapter.listener = adapterListener;

        mSosList.setAdapter(adapter);

        // Requests CALL_PHONE as soon as the view exists. The result is not needed here.
        ensureCallPermission();

        return rootView;
    }

    /**
     * Returns true when calls may be placed now. On API 23+ without the permission it requests
     * CALL_PHONE and returns false. Older versions grant it at install time.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean ensureCallPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasCallPermission()) {
            a(new String[] { Manifest.permission.CALL_PHONE });
            return false;
        }
        return true;
    }

    private boolean hasCallPermission() {
        // Anything other than PERMISSION_DENIED counts as granted.
        return android.support.v4.b.a_2.a(h(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Handles row, call and route clicks from the adapter, looking everything up by device id.
     */
    private final SosAlarmAdapter.SosAlarmListener adapterListener = new SosAlarmAdapter.SosAlarmListener() {
        @Override
        public void onItemClick(SosAlarm alarm) {
            // A device without a known position has no marker, so there is nothing to focus on.
            if(!markers.containsKey(alarm.getDeviceId())) { return; }

            Marker marker = markers.get(alarm.getDeviceId());

            if(marker == null) { return; }
            try {
                marker.a.c();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.a = marker.a();      // Sets the center of the map to the marker
            builder.b = 15.0F;           // Sets the zoom
            CameraPosition cameraPosition = builder.a();   // Creates a CameraPosition from the builder

            googleMap.a(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // Also starts an address lookup for the marker's position.
            GetLocationIntentService.startGetAddress(h(), marker.a());
        }

        @Override
        public void onCallClick(SosAlarm alarm) {
            // Without the permission, ask again and drop this tap. The user has to tap again after
            // granting.
            if(!hasCallPermission()) { ensureCallPermission(); return; }

            // Each call opens its own Realm instance, and finally closes it on every path,
            // including the early return.
            Realm realm = Dorrivik.getRealm();

            try {
                // contactId is held as a string. A non-numeric value makes parseInt throw
                // NumberFormatException.
                Contact contact = realm.b(Contact.class).a("Id", Integer.parseInt(alarm.getContactId())).g();
                if(contact == null) { return; }

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The voice number goes into the tel: URI unchanged.
                callIntent.setData(Uri.parse("tel:" + contact.getPhoneVoiceNumber()));

                try {
                    h().startActivity(callIntent);
                } catch (SecurityException e) {
                    ensureCallPermission();
                }
            } finally {
                realm.close();
            }
        }

        @Override
        public void onRouteClick(SosAlarm alarm) {
            // Without a marker there is no position to navigate to.
            if(!markers.containsKey(alarm.getDeviceId())) { return; }

            Marker marker = markers.get(alarm.getDeviceId());

            // %s formats each double with toString, so decimals always use a dot whatever the
            // locale, e.g. "google.navigation:q=52.09,5.12".
            Uri gmmIntentUri = Uri.parse(
                    String.format("google.navigation:q=%s,%s", marker.a().a, marker.a().b));

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Limited to the Google Maps app, which handles google.navigation URIs.
            mapIntent.setPackage("com.google.android.apps.maps");

            a(mapIntent);
        }
    };

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker click behaviour.
        GetLocationIntentService.startGetAddress(h(), marker.a());
        return false;
    }

    @Override
    public void r() {
        super.r();

        // Register for events before requesting alarms, so the reply cannot arrive unheard.
        EventBus.a().a(this);

        mMapView.a.b();

        // Every time this runs the alarm list is fetched again, and its result drives positions
        // and markers.
        SosAlarmsResultHandler.requestSosAlarms();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Kept for adding markers and moving the camera in the event handlers.
        this.googleMap = map;
        // Registers this fragment as the marker click listener
        try {
            if(this == null) {
                map.a.a((i) null);
                return;
            }
            map.a.a(new com.google.android.gms.maps.i(this));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void s() {
        mMapView.a.c();
        // Mirrors the EventBus registration in r().
        EventBus.a().c(this);

        super.s();
    }

    @Override
    public void e() {
        mMapView.a.d();
        // mMapView is used before the bindings are released.
        binder.a();
        super.e();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.a.e();
    }

    /**
     * Places or moves one marker per alarmed device and updates row locations. Then it fits the
     * camera to all markers.
     */
    @Subscribe(a = ThreadMode.MAIN)
    public void onGetPositionResult(PositionsResultHandler.PositionsResult event) {
        for(Position position : event.positions) {
            // Known device: move its marker instead of adding a second one.
            if(markers.containsKey(position.getDeviceId())) {
                Marker marker = markers.get(position.getDeviceId());
                marker.setPosition(new LatLng(position.getLat(), position.getLng()));
            } else if(alarms.containsKey(position.getDeviceId())) {
                MarkerOptions options = new MarkerOptions();
                options.a = new LatLng(position.getLat(), position.getLng());
                options.b = alarms.get(position.getDeviceId()).getContactName();
                options.c = BitmapDescriptorFactory.a();

                Marker marker = googleMap.addMarker(options);
                markers.put(position.getDeviceId(), marker);
            }

            // The adapter ignores device ids it does not list.
            adapter.setLocation(position.getDeviceId(), new LatLng(position.getLat(), position.getLng()));
        }

        // A single marker gives bounds with no extent, so centre on it at zoom 15 instead.
        if(markers.size() == 1) {
            for (Map.Entry<String, Marker> entry : markers.entrySet()) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(entry.getValue().a(), 15);
                googleMap.a(cameraUpdate);
            }
        } else {
            // No markers: the camera stays where it is.
            if(markers.isEmpty()) { return; }

            // Grow the bounds so that every marker is included
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Map.Entry<String, Marker> entry : markers.entrySet()) {
                LatLng point = entry.getValue().a();
                // Latitude bounds only ever widen: a tracks the south edge, b the north edge.
                builder.a = Math.min(builder.a, point.a);
                builder.b = Math.max(builder.b, point.a);
                double longitude = point.b;
                // First point: c is set here and d is set at the assignment below, so both get its
                // longitude.
                if(Double.isNaN(builder.c)) {
                    builder.c = longitude;
                } else {
                    boolean contained;
                    // c > d means the range crosses the 180° meridian, so containment becomes an
                    // OR. E.g. c=170, d=-170 contains 175 and -175.
                    if(builder.c <= builder.d) {
                        contained = builder.c <= longitude && longitude <= builder.d;
                    } else {
                        contained = builder.c <= longitude || longitude <= builder.d;
                    }
                    if(contained) {
                        continue;
                    }
                    // Outside the range: widen either the west edge c or the east edge d, chosen
                    // by comparing the two helper results.
                    if(LatLngBounds.a(builder.c, longitude) < LatLngBounds.b(builder.d, longitude)) {
                        builder.c = longitude;
                        continue;
                    }
                }
                builder.d = longitude;
            }
            // Cannot fail here. Two or more markers exist at this point, so c has been set.
            ad.a(!Double.isNaN(builder.c), "no included points");
            // Southwest corner (a,c) and northeast corner (b,d).
            LatLngBounds bounds = new LatLngBounds(new LatLng(builder.a, builder.c), new LatLng(builder.b, builder.d));

            // 30 dp of padding around the bounds, converted to pixels, e.g. 90 px at density 3.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, (int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30, g().getResources().getDisplayMetrics()));

            googleMap.a(cu);
        }
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onGetUpdatePosition(UpdatePositionResultHandler.PositionUpdate event) {
        if(alarms.containsKey(event.deviceId)) {
            if(markers.containsKey(event.deviceId)) {
                Marker marker = markers.get(event.deviceId);
                marker.setPosition(new LatLng(event.lat, event.lng));
            } else if(alarms.containsKey(event.deviceId)) {
                MarkerOptions options = new MarkerOptions();
                options.a = new LatLng(event.lat, event.lng);
                options.b = alarms.get(event.deviceId).getContactName();
                options.c = BitmapDescriptorFactory.a();

                Marker marker = googleMap.addMarker(options);
                markers.put(event.deviceId, marker);
            }
        }

        adapter.setLocation(event.deviceId, new LatLng(event.lat, event.lng));
    }

    @Subscribe(a = ThreadMode.MAIN)
    public void onGetSosAlarmsResult(SosAlarmsResultHandler.SosAlarmsResultEvent event) {
        // An empty alarm list ends the screen via finish().
        if(event.alarms.size() == 0) {
            h().finish();
            return;
        }

        // Positions are requested only while alarms exist, and they arrive in onGetPositionResult.
        Dorrivik.sendMessage(new GetPositionsMessage());

        // Start with every known device marked for removal. Devices still present in the result
        // are unmarked below.
        ArrayList<String> keysToRemove = new ArrayList<>();
        for(Map.Entry<String, SosAlarm> alarm : alarms.entrySet()) {
            keysToRemove.add(alarm.getKey());
        }

        for(SosAlarm alarm : event.alarms) {
            // An existing alarm object is kept, not replaced by the new copy.
            if (alarms.containsKey(alarm.getDeviceId())) {
                keysToRemove.remove(alarm.getDeviceId());
            } else {
                alarms.put(alarm.getDeviceId(), alarm);
            }
        }

        if(keysToRemove.size() > 0) {
            for(String key : keysToRemove) {
                // An ended alarm loses both its entry and its marker.
                alarms.remove(key);
                if(markers.containsKey(key)) {
                    Marker marker = markers.remove(key);
                    try {
                        marker.a.a();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
            }
        }

        // The list takes the result's order and contents wholesale.
        adapter.alarms.clear();
        adapter.alarms.addAll(event.alarms);
        adapter.a.a();
    }
}
