package nl.dorrivik.dorrivik.activities.gps;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware.definitions.HardwareDefinition;
import nl.dorrivik.dorrivik.hardware.options.GpsLocationProperty;
import nl.dorrivik.data.models.Hardware;
import nl.dorrivik.data.models.HardwarePropertyValue;
import nl.malert.mobile.R;

/**
 * Shows one hardware device's GPS position as a map marker and moves the marker whenever the
 * stored latitude or longitude value changes.
 */
public class GpsLocationActivity extends AppCompatActivity
        implements OnMapReadyCallback
{

    private GoogleMap map;
    private Marker marker;

    HardwarePropertyValue latitudeValue;
    HardwarePropertyValue longitudeValue;
    /**
     * Both start at 0.0. Each listener replaces only its own half, so the marker always pairs the
     * newest value of one with the last known value of the other.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    /**
     * Before the map is ready the marker is null, so only the field changes and onMapReady picks
     * it up. A stored value that is not a number throws NumberFormatException here.
     */
    RealmChangeListener<HardwarePropertyValue> latitudeListener = new RealmChangeListener() {
        @Override
        public void onChange(Object element) {
            HardwarePropertyValue propertyValue = (HardwarePropertyValue) element;

            latitude = Double.parseDouble(propertyValue.getValue());
            LatLng position = new LatLng(latitude, longitude);
            if (marker != null) {
                marker.setPosition(position);
            }
        }
    };
    RealmChangeListener<HardwarePropertyValue> longitudeListener = new RealmChangeListener() {
        @Override
        public void onChange(Object element) {
            HardwarePropertyValue propertyValue = (HardwarePropertyValue) element;
            longitude = Double.parseDouble(propertyValue.getValue());
            LatLng position = new LatLng(latitude, longitude);
            if (marker != null) {
                marker.setPosition(position);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gps_location);

        Intent intent = getIntent();
        String hardwareId = intent.getStringExtra("nl.dorrivik.dorrivik.activities.gps.PARAM_HARDWARE_ID");

        Realm realm = Dorrivik.getRealm();
        Hardware hardware = realm.where(Hardware.class).equalTo("Id", hardwareId).findFirst();
        Dorrivik app = (Dorrivik)getApplicationContext();
        HardwareDefinition deviceConfig = app.getHardware().findDefinition(hardware.getDefinition());
        GpsLocationProperty property = (GpsLocationProperty)deviceConfig
                .getClients()
                .getProperty("GpsLocation");

        // The map is shown only when the property declares both a "latitude" and a "longitude"
        // dependency and a stored value exists for each. Any gap shows the error dialog instead.
        boolean dataAvailable = true;

        if (property.getDependencies().containsKey("latitude")) {
            latitudeValue = hardware.getValues().where().equalTo("Name", property.getDependencies().get("latitude")).findFirst();
            if (latitudeValue != null) {
                latitude = Double.parseDouble(latitudeValue.getValue());
            } else {
                dataAvailable = false;
            }
        } else {
            dataAvailable = false;
        }
        // the longitude is only looked up once the latitude is known
        if (dataAvailable && property.getDependencies().containsKey("longitude")) {
            longitudeValue = hardware.getValues().where().equalTo("Name", property.getDependencies().get("longitude")).findFirst();
            if (longitudeValue != null) {
                longitude = Double.parseDouble(longitudeValue.getValue());
            } else {
                dataAvailable = false;
            }
        } else {
            dataAvailable = false;
        }

        if (!dataAvailable) {
            showLocationError();
        } else {
            // Reached only when both values were found, so both are non-null here. onDestroy
            // removes these listeners again.
            latitudeValue.addChangeListener(latitudeListener);
            longitudeValue.addChangeListener(longitudeListener);
            realm.close();

            com.google.android.gms.maps.SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.google_map);
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null checks cover the error path, where one or both values were never found and no
        // listener was added.
        if (latitudeValue != null){
            latitudeValue.removeAllChangeListeners();
        }
        if (longitudeValue != null){
            longitudeValue.removeAllChangeListeners();
        }
    }

    /**
     * The dialog's button closes the activity, so an empty map is never shown when coordinates are
     * missing.
     */
    private void showLocationError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.dialog_no_location_title)).setMessage(getString(R.string.dialog_no_location_desc))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        builder.show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.clear();
        // Uses the coordinates read in onCreate, or newer ones a listener already stored before
        // the map was ready.
        LatLng loc = new LatLng(latitude, longitude);

        MarkerOptions mo = new MarkerOptions();
        mo.position(loc);
        mo.icon(BitmapDescriptorFactory.defaultMarker());

        marker = this.map.addMarker(mo);

        // Centers on the marker at the close-up zoom level 17.
        CameraUpdate newLocation = CameraUpdateFactory.newLatLngZoom(loc, 17.0F);
        this.map.moveCamera(newLocation);
    }
}
