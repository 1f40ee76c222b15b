/*
 * Foreground service that sends the device's fine location to the server while it is started, for
 * at most one hour. onStartCommand checks the location permission, shows an ongoing notification
 * and connects a GoogleApiClient. onConnected then sends the last known fix and subscribes to
 * high-accuracy updates, and onLocationChanged forwards each update through
 * UpdatePositionResultHandler. The service listens on EventBus for the server's PositionUpdate
 * reply and stops once that reply forbids further position requests or the one-hour timer fires;
 * onDestroy undoes the updates, timer, client connection and EventBus registration.
 */
package nl.dorrivik.dorrivik.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.websocket.UpdatePositionResultHandler;
import nl.dorrivik.dorrivik.websocket.messages.UpdatePositionMessage;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private static final String logTag = LocationService.class.getSimpleName();

    /**
     * Created on the first start and reused by later starts, each of which calls connect again.
     */
    private GoogleApiClient googleApiClient;


    /**
     * Created with the service on the main thread; it only runs the delayed stop.
     */
    private final Handler handler = new Handler();
    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    /**
     * Records that the websocket was not yet authenticated when the client connected, so
     * onUpdatePositionResult stops the websocket again. Nothing sets it back to false, so every
     * later result also stops it.
     */
    private boolean pendingUpdate = false;

    public LocationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be driven by start requests.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Needed for onUpdatePositionResult to receive events; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);


        // Notification channels exist from Android O on. The channel id must match the one given
        // to the notification builder in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id of the channel.
            String channelId = "dorrivik_push_channel";
            // The user-visible name of the channel.
            CharSequence name = getString(R.string.brand_name);
            // The importance of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(mChannel);

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        // Any result other than PERMISSION_DENIED counts as granted.
        final boolean permissionsGranted = permissionCheck != PackageManager.PERMISSION_DENIED;

        if (!permissionsGranted) {
            // stop it self, location permissions are turned off
            stopSelf();
            return START_NOT_STICKY;
        }

        // Rebuilt on every start. The content intent reopens MainActivity on top of its parent
        // stack.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "dorrivik_push_channel")
                .setSmallIcon(R.drawable.ic_status)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(getText(R.string.sos_alarm_location_service_title))
                .setContentText(getText(R.string.sos_alarm_location_service_desc));
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        Notification notification = mBuilder.build();

        // Going foreground with the fixed id 1 keeps the service running while it tracks location;
        // a repeated start replaces the same notification.
        startForeground(1, notification);

        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi((Api) LocationServices.API)
                    .build();
        }

        // Each start also queues another delayed stop below without removing the earlier ones, so
        // the oldest pending stop ends the service.
        googleApiClient.connect();

        // Stop the service after one hour at the latest
        handler.postDelayed(stopRunnable, 3600000L);

        // Falls back to the default Service start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Updates can only be removed while the client is connected. After that, all pending stop
        // callbacks are cleared and the client is disconnected before the EventBus registration
        // ends.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }

        handler.removeCallbacks(stopRunnable);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Checked again because the permission can be revoked between start and connection;
        // without it, nothing is sent or requested.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        final boolean permissionsGranted = permissionCheck != PackageManager.PERMISSION_DENIED;

        if (!permissionsGranted) {
            return;
        }

        // Null when no fix is cached; then only the live updates requested below supply positions.
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        // Websocket connection is started as service, but the Locationservice may be started sooner
        // that means websocket may not yet be conneted. Make sure we disconnect if we did not
        // already sent the position update.
        if (!((Dorrivik) getApplicationContext()).getWebsocketService().authenticated) {
            pendingUpdate = true;
        }

        // if last location is available send
        if (mLastLocation != null) {
            UpdatePositionResultHandler.sendUpdatePosition(mLastLocation.getLatitude(), mLastLocation.getLongitude());
        }

        // Asks for a fix about every 10 seconds, accepts one as often as every 5 seconds, and
        // delivers none until the device has moved at least 10 metres.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000); // Update location every 10 second
        mLocationRequest.setFastestInterval(5000);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationRequest.setSmallestDisplacement(10); // The minimum distance to change Updates in meters 10

        // Make sure user has access
        int permi = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        //perform some action if permission granted
        if (permi != -1) {
            //request location updates
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
        }

    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        // A null fix triggers a fresh UpdatePositionMessage through the application instead of a
        // position report.
        if (location == null) {
            // error retriving position, request a position update
            Dorrivik.sendMessage(new UpdatePositionMessage());
        } else {
            // send position to server
            UpdatePositionResultHandler.sendUpdatePosition(location.getLatitude(), location.getLongitude());
        }


    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Subscribe
    public void onUpdatePositionResult(UpdatePositionResultHandler.PositionUpdate event) {
        // Stops the websocket only when it was not authenticated at connection time.
        if (pendingUpdate) {
            ((Dorrivik) getApplicationContext()).stopWebsocket();
        }

        // The server's reply decides whether tracking continues. stopSelf leads to onDestroy,
        // which removes the updates and the timer.
        if (!event.canCallGetPosition) {
            Log.i(logTag, "Stopping locationservice");
            // stop locationService
            stopSelf();
        }
    }
}
