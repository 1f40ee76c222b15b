/*
 * Shows a live camera feed for the hardware whose id arrives in the "hardware_id" intent extra.
 * onCreate reads the camera name from Realm and asks the cloud service for a stream. The reply
 * comes back as a CameraResponseEvent on the main thread, and on success startStream turns the
 * returned URL into a live JPEG stream URL played in a CameraStreamView. The sound, quality and
 * recording buttons restart or adjust that stream, and the snapshot button saves the current frame
 * to the public Pictures folder. onPause and onResume stop and restart the stream and unregister
 * and register for events.
 */
package nl.dorrivik.dorrivik.hardware.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.zenvalin.stream2.CameraStreamView;
import com.zenvalin.stream2.StreamListener;
import com.zenvalin.stream2.StreamPlayer;
import com.zenvalin.stream2.StreamStatus;
import com.zenvalin.stream2.ViewSizeListener;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.hardware2.HardwareQuery;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.CameraResponseEvent;
import nl.dorrivik.data.models.Hardware;
import nl.malert.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoActivity extends Activity {

    private static final String LOG_TAG = VideoActivity.class.getSimpleName();

    // Views bindings
    @BindView(R.id.camera_surface_view)             RelativeLayout mSurfaceView;
    @BindView(R.id.coord_container)                 RelativeLayout mContainer;
    @BindView(R.id.camera_name)                     TextView mCameraNameTextView;
    @BindView(R.id.camera_loader)                   ProgressBar mLoader;
    @BindView(R.id.image_quality_image_button)      ImageButton mQualityButton;
    @BindView(R.id.sound_image_button)              ImageButton mSoundButton;
    @BindView(R.id.recording_button)                ImageButton mRecordingButton;
    @BindView(R.id.snapshot_button)                 ImageButton mSnapShotButton;

    // Stream related members
    private String cameraName;
    private CameraStreamView streamView;
    private String streamUrl;
    /**
     * Also serves as the quality choice: true requests bandwidth=high and false requests
     * bandwidth=low in startStream, and the quality button flips it.
     */
    private boolean onWifi;
    /**
     * startStream resets this to false and shows the mute icon, so the first tap on the sound
     * button after a stream starts turns audio on.
     */
    private boolean soundOn = true;
    private boolean recording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        ButterKnife.bind(this);

        String hardwareId = getIntent().getStringExtra("hardware_id");

        Realm realm = Dorrivik.getRealm();
        Hardware hardware = HardwareQuery.findHardwareById(realm, hardwareId);

        // Read before realm.close() because objects managed by a Realm can't be accessed once it
        // is closed.
        cameraName = hardware.getName();

        mCameraNameTextView.setText(hardware.getName());
        realm.close();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, onWifi stays false, so the stream starts at low bandwidth.
        if (networkInfo != null) {
            this.onWifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }

        // Hide the buttons for now
        mQualityButton.setVisibility(View.GONE);
        mSoundButton.setVisibility(View.GONE);

        // Show the image quality button semi-transparent when not on wifi
        if (onWifi) {
            mQualityButton.setAlpha(1f);
        } else {
            mQualityButton.setAlpha(0.5f);
        }

        // Set the correct icon for the sound button
        if (soundOn) {
            mSoundButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound));
        } else {
            mSoundButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));
        }

        // Start view camera service
        CloudServiceIntentService.startViewCamera(this, hardwareId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewCameraResponse(CameraResponseEvent event) {
        // Three outcomes: code 200 with success starts the stream; 200 without success only logs
        // and leaves the loader visible; any other code shows an error and closes the activity.
        if (event.getCode() == 200) {
            if (event.response.isSuccess()) {
                Log.d(LOG_TAG, "Loading stream");

                mQualityButton.setVisibility(View.VISIBLE);
                mSoundButton.setVisibility(View.VISIBLE);

                streamUrl = event.response.getCameraUrl();

                startStream(streamUrl);
            } else {
                Log.e(LOG_TAG, "Failed to get stream. " + event.response.getErrorMessage());
            }
        } else {
            Log.e(LOG_TAG, "failed to get camera stream", event.getT());
            Snackbar.make(mContainer, getString(R.string.camera_failed), Snackbar.LENGTH_LONG).show();
            finish();
        }
    }

    @OnClick(R.id.sound_image_button)
    public void onSoundClick(ImageButton imageButton) {
        soundOn = !soundOn;
        if (soundOn) {
            imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound));
        } else {
            imageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));
        }

        // The sound button only becomes visible after a successful reply, and that reply creates
        // streamView in startStream; the streamer check guards the player itself.
        if (streamView.streamer != null) {
            streamView.streamer.setAudioMuted(!soundOn);
        }
    }

    @OnClick(R.id.image_quality_image_button)
    public void onImageQualityClick(ImageButton imageButton) {
        onWifi = !onWifi;
        if (onWifi) {
            imageButton.setAlpha(1f);
        } else {
            imageButton.setAlpha(0.5f);
        }

        // Restarts the stream so the new bandwidth value takes effect.
        startStream(streamUrl);
    }

    @OnClick(R.id.recording_button)
    public void onRecordingClick(View view) {
        recording = !recording;
        // Turning recording off restarts the stream when a URL is known; turning it on changes
        // nothing else here.
        if (!recording && streamUrl != null) {
            startStream(streamUrl);
        }
    }

    @OnClick(R.id.snapshot_button)
    public void onSnapShotClick(View view) {
        Bitmap bmp = streamView != null ? streamView.getSnapshotFromStream() : null;

        // Escape if something went wrong
        if (bmp == null) {
            Snackbar.make(mContainer, "Failed to create snapshot", Snackbar.LENGTH_LONG).show();
            return;
        }

        // Name shown to the user
        Calendar calendar = Calendar.getInstance();
        // For example, camera "Hall" at 1000 ms gives "Hall_1000"; the file name is built
        // separately below.
        String tsLong = String.format("%s_%s", cameraName, calendar.getTimeInMillis());

        // File name prefix and target directory
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        try {
            // create file
            File image = File.createTempFile(imageFileName,/* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 keeps full JPEG quality; the bytes are buffered in memory and then
            // written in one call.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte[] jeg = bytes.toByteArray();

            FileOutputStream fos = new FileOutputStream(image);
            fos.write(jeg);
            fos.flush();
            fos.close();

            // Add the image to the system gallery
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            scanIntent.setData(Uri.fromFile(image));
            sendBroadcast(scanIntent);
        } catch (IOException exception) {
            Log.e(LOG_TAG, "Failed to store snapshot", exception);
            Snackbar.make(mContainer, "Failed to create snapshot", Snackbar.LENGTH_LONG).show();
            return;
        }

        Snackbar.make(mContainer, "Images stored as " + tsLong, Snackbar.LENGTH_LONG).show();
    }

    private void startStream(String url) {
        Uri parsed = Uri.parse(url);
        String cameraId = parsed.getQueryParameter("camera_id");
        String userId = parsed.getQueryParameter("user_id");
        String sessionId = parsed.getQueryParameter("session_id");

        // Reused below so the live stream goes to the same host and port as the URL the service
        // returned.
        int port = parsed.getPort();

        // The view is created and added once; later calls stop the running stream and reuse the
        // same view.
        if (streamView == null) {
            streamView = new CameraStreamView(this);
            mSurfaceView.addView(streamView);
        } else {
            streamView.stopStreaming();
        }

        // Mute audio for now
        soundOn = false;
        mSoundButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mute));

        // Build the live jpeg stream url, the bandwidth follows the quality setting
        String scheme = "https".equalsIgnoreCase(parsed.getScheme()) ? "https" : "http";
        String streamBaseUrl = scheme + "://" + parsed.getHost() + ":" + String.valueOf(port) + "/stream/jpeg/live/";
        // Example: with onWifi true, camera_id=7, user_id=3 and session_id=s, the query is
        // ?camera_id=7&bandwidth=high&user_id=3&session_id=s.
        String jpegStreamUrl = streamBaseUrl + "?camera_id=" + cameraId + "&bandwidth=" + (onWifi ? "high" : "low")
                + "&user_id=" + userId + "&session_id=" + sessionId;

        streamView.streamer = new StreamPlayer();
        // Audio starts muted because soundOn was reset above; the player draws onto the view's
        // surface holder.
        streamView.streamer.initialize(this, jpegStreamUrl, jpegStreamUrl, streamListener, soundOn, streamView.getHolder());
        streamView.streamer.setSizeListener(new ViewSizeListener(streamView, this));

        mLoader.setVisibility(View.GONE);

        if (streamView.streamer != null) {
            streamView.streamer.start();
        }
    }

    /**
     * Only logs status changes and timestamps; it doesn't update the UI.
     */
    private final StreamListener streamListener = new StreamListener() {
        @Override
        public void onStatus(StreamStatus status) {
            Log.d(LOG_TAG, "Streaming status: " + status.toString());
        }

        @Override
        public void onTimestamp(Long timestamp) {
            Log.d(LOG_TAG, "Streaming timestamp: " + timestamp);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistered here and registered again in onResume, so a camera reply posted while
        // paused is not delivered to this activity.
        EventBus.getDefault().unregister(this);

        if (streamView != null) {
            streamView.stopStreaming();
        }
    }

    @Override
    protected void onResume() {
        EventBus.getDefault().register(this);

        super.onResume();
        // streamUrl is only set after a successful reply, so the first resume after onCreate
        // starts nothing and waits for the event.
        if (streamUrl != null) {
            startStream(streamUrl);
        }
    }
}
