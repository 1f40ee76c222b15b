package nl.dorrivik.dorrivik.hardware.options.cameramanager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.realm.Realm;

import java.text.DateFormat;
import java.util.Date;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware2.HardwareQuery;
import nl.dorrivik.dorrivik.model.cloud.Interval;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.CameraRecordingsEvent;
import nl.dorrivik.dorrivik.service.result.ExternalServiceAccessEvent;
import nl.dorrivik.data.models.Hardware;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The stored recordings of the camera whose id arrives as the "hardware_id" extra (the camera cloud's
 * camera id, as the device detail screen takes it). The camera cloud's server, user and session come
 * from the service access (GetObjectExternalServiceAccess, "CameraManager"), as for the other camera
 * cloud calls; the recordings list is shown one row per recording with its start and end time.
 */
public class VideoRecordingsActivity extends Activity {

    private static final String LOG_TAG = VideoRecordingsActivity.class.getSimpleName();

    private ArrayAdapter<String> adapter;
    private String hardwareId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hardwareId = getIntent().getStringExtra("hardware_id");

        Realm realm = Dorrivik.getRealm();
        Hardware hardware = HardwareQuery.findHardwareById(realm, hardwareId);
        if (hardware != null) {
            setTitle(hardware.getName());
        }
        realm.close();

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Asked for once registered, so the reply can't arrive before it is heard
        CloudServiceIntentService.startGetServicesAccess(this, "CameraManager");
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceAccess(ExternalServiceAccessEvent event) {
        if (event.getCode() != 200 || event.response == null || !"Ok".equals(event.response.getResultCode())) {
            Log.e(LOG_TAG, "failed to get camera cloud access", event.getT());
            finish();
            return;
        }
        CloudServiceIntentService.startViewRecordings(this, hardwareId, event.response.getServer().getServerIp(),
                event.response.getServer().getHttpsPort(), event.response.getSessionId(), event.response.getUserId());
    }

    /** The recording times are Unix seconds. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordings(CameraRecordingsEvent event) {
        if (event.getCode() != 200) {
            Log.e(LOG_TAG, "failed to get the recordings", event.getT());
            finish();
            return;
        }
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        adapter.clear();
        for (Interval interval : event.intervals) {
            adapter.add(format.format(new Date(interval.start * 1000)) + " - " + format.format(new Date(interval.end * 1000)));
        }
    }
}
