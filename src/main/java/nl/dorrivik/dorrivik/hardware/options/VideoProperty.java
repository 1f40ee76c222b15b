/*
 * Opens a camera's live video in VideoActivity when the property is executed, and gives an intent
 * for the recordings screen for configuration. The hardware id travels as the "hardware_id" extra.
 * With the HOME_SHOWWHENALARM permission, execute first counts stored alarms in Realm and returns
 * false without opening anything when there are none.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.content.Context;
import android.content.Intent;

import io.realm.Realm;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.auth.PermissionManager;
import nl.dorrivik.dorrivik.hardware.definitions.Property;
import nl.dorrivik.dorrivik.hardware.options.cameramanager.VideoRecordingsActivity;
import nl.dorrivik.data.models.AlarmObjectAlarms;

/**
 * The VideoProperty opens the video view of a camera and its recordings
 *
 */
public class VideoProperty extends Property {
    private final static String TAG = "ad";
    private final PermissionManager permissionManager;


    public VideoProperty(Context context) {
        super(context);
        // The application context must be Dorrivik, or this cast throws.
        this.permissionManager = ((Dorrivik) context.getApplicationContext()).getPermissionManager();
    }


    @Override
    public boolean execute(String devicequery, String uuid, String value) {
        // With this permission the video is only opened while alarms are stored
        if (permissionManager.hasPermission(PermissionManager.Function.HOME_SHOWWHENALARM)) {
            Realm realm = Dorrivik.getRealm();
            try {
                // The Realm instance is closed in the finally block, also on the early return.
                if (realm.where(AlarmObjectAlarms.class).count() == 0) {
                    return false;
                }
            } finally {
                realm.close();
            }
        }

        Intent intent = new Intent(getContext(), VideoActivity.class);
        intent.putExtra("hardware_id", uuid);
        // NEW_TASK is set because the activity is started from the property's context, which may
        // not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);

        return true;
    }

    @Override
    public Intent showConfig(String uuid) {
        // Only builds the intent; starting the recordings screen is left to the caller.
        Intent intent = new Intent(getContext(), VideoRecordingsActivity.class);
        intent.putExtra("hardware_id", uuid);
        return intent;
    }
}
