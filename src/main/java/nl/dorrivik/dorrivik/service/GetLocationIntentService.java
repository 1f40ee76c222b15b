/*
 * Runs geocoding off the main thread and reports results on the default EventBus. A place name
 * sent with startGetLocation is turned into up to ten addresses, and a LatLng sent with
 * startGetAddress is turned into at most one address. Both branches post an AddressLookupResult:
 * status 0 with the found addresses, or status -1 with an empty list and a message. Posting
 * happens on the service's worker thread, so subscribers receive the event there unless they ask
 * for another thread mode.
 */
package nl.dorrivik.dorrivik.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class GetLocationIntentService extends IntentService {
    private static final String getLocationAction = "nl.dorrivik.dorrivik.service.action.GET_LOCATION";
    private static final String getAddressAction = "nl.dorrivik.dorrivik.service.action.ACTION_GET_ADDRESS";

    /**
     * One extra key serves both actions. It holds a String for the name lookup and a parcelable
     * LatLng for the reverse lookup, so each branch must read it with the matching getter.
     */
    private static final String addressExtraParam = "nl.dorrivik.dorrivik.service.extra.LOCATION";
    private static final String logTag = GetLocationIntentService.class.getSimpleName();

    /**
     * Event posted for each handled lookup. status is 0 when addresses were found and -1 when none
     * came back, with message holding the reason.
     */
    public final static class AddressLookupResult {
        public List<Address> addresses = new ArrayList<>();
        public final int status;
        public final String message;

        public AddressLookupResult(int status, String message, List<Address> addresses) {
            this.status = status;
            this.message = message;
            this.addresses = addresses;
        }
    }

    public GetLocationIntentService() {
        super("GetLocationIntentService");
    }

    /**
     * Starts this service to perform action Get Location. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startGetLocation(Context context, String location) {
        Intent intent = new Intent(context, GetLocationIntentService.class);
        intent.setAction(getLocationAction);
        intent.putExtra(addressExtraParam, location);
        context.startService(intent);
    }

    public static void startGetAddress(Context context, LatLng location) {
        Intent intent = new Intent(context, GetLocationIntentService.class);
        intent.setAction(getAddressAction);
        intent.putExtra(addressExtraParam, location);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without an action are dropped and nothing is posted, so a subscriber waiting for
        // a lookup would not hear back.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            if (getLocationAction.equals(action)) {
                final String param = intent.getStringExtra(addressExtraParam);
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());

                // Starts empty so that a thrown exception leaves an empty list, which routes to
                // the failure branch below.
                List<Address> addresses = new ArrayList<Address>();

                String errorMessage = "";
                // Get up to 10 matching addresses.
                try {
                    // Any exception keeps the empty list; its text is sent as the failure
                    // message.
                    addresses = geocoder.getFromLocationName(param, 10);
                } catch (Exception ioException) {
                    errorMessage = String.valueOf(ioException);
                    Log.e(logTag, errorMessage, ioException);
                }

                // Handle case where no address was found.
                if (addresses == null || addresses.size() == 0) {
                    // The generic no-address text is used only when no exception text was set. For
                    // example, a thrown exception keeps its toString as the message, while a plain
                    // empty result gets the resource text.
                    if (errorMessage.isEmpty()) {
                        errorMessage = getString(R.string.no_address_found);
                        Log.e(logTag, errorMessage);
                    }

                    EventBus.getDefault().post(new AddressLookupResult(-1, errorMessage, new ArrayList<Address>()));
                } else {
                    // Success carries an empty message and the geocoder's list as returned.
                    EventBus.getDefault().post(new AddressLookupResult(0, "", addresses));
                }
            } else if (getAddressAction.equals(action)) {
                LatLng param = intent.getParcelableExtra(addressExtraParam);

                Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());

                // Address found using the Geocoder.
                List<Address> addresses = null;

                String errorMessage = "";
                // Get just a single address.
                try {
                    // Only the first match is requested; if an exception is thrown, addresses
                    // stays null.
                    addresses = geocoder.getFromLocation(param.latitude, param.longitude, 1);
                } catch (IOException ioException) {
                    // Catch network or other I/O problems.
                    errorMessage = "";
                    Log.e(logTag, errorMessage, ioException);
                } catch (IllegalArgumentException illegalArgumentException) {
                    // Catch invalid latitude or longitude values.
                    errorMessage = getString(R.string.invalid_lat_long_used);
                    Log.e(logTag, errorMessage + ". Latitude = " +
                            param.latitude + ", Longitude = " +
                            param.longitude, illegalArgumentException);
                }

                // Handle case where no address was found.
                if (addresses == null || addresses.size() == 0) {
                    // An IOException leaves the message empty, so it is reported as no address
                    // found. An invalid coordinate keeps its specific resource message instead.
                    if (errorMessage.isEmpty()) {
                        errorMessage = getString(R.string.no_address_found);
                        Log.e(logTag, errorMessage);
                    }

                    EventBus.getDefault().post(new AddressLookupResult(-1, errorMessage, new ArrayList<Address>()));
                } else {
                    // errorMessage is always empty here, because any caught exception leaves
                    // addresses null and leads to the failure branch.
                    EventBus.getDefault().post(new AddressLookupResult(0, errorMessage, addresses));
                }
            }
        }
    }
}
