/*
 * Receives Firebase Cloud Messaging messages and turns each data message into a system
 * notification that opens the app. onCreate registers the notification channel that the builder
 * later names, on Android O and newer where channels are required. onMessageReceived reads the
 * alert text from the data map and chooses the target activity from the application's
 * broadcastParsed flag. It then wraps that activity in a back stack built from MainActivity's
 * parents. Notification payloads are only logged.
 */
package nl.dorrivik.dorrivik.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.malert.mobile.R;

public class DorrivikFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "DorrivikFirebaseMessagingService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every service start still leaves one channel.
            notificationManager.createNotificationChannel(new NotificationChannel("dorrivik_push_channel",
                    getString(R.string.brand_name), NotificationManager.IMPORTANCE_HIGH));
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Messages with an empty data map show nothing. If the map has no alert key,
            // alertMessage is null.
            String alertMessage = remoteMessage.getData().get("alert");

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent;
            // When broadcastParsed is true the tap opens MainActivity directly; when it is false
            // it goes through LoaderActivity.
            if (((Dorrivik) getApplicationContext()).broadcastParsed) {
                intent = new Intent(this, MainActivity.class);
            } else {
                intent = new Intent(this, LoaderActivity.class);
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
            taskStackBuilder.addParentStack(MainActivity.class);
            taskStackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates it, so
            // every notification shares it.
            PendingIntent resultPendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            // On versions before O, NotificationCompat ignores the channel id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "dorrivik_push_channel")
                    .setSmallIcon(R.drawable.ic_status);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            NotificationCompat.Builder notification = builder
                    .setContentTitle(getString(R.string.brand_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(alertMessage))
                    .setContentText(alertMessage);
            notification.setAutoCancel(true);
            // On O and newer, sound, vibration and lights come from the channel's settings instead
            // of these defaults.
            notification.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            notification.setContentIntent(resultPendingIntent);
            // The fixed id 1 makes each new message replace the previous notification instead of
            // adding another one.
            notificationManager.notify(1, notification.build());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
