/*
 * Robolectric tests of the camera video screen against a CameraSession. Before each test the
 * session stores the devices from its seed config, and after each test it is stopped. Screens are
 * opened with a hardware_id extra, and session.await blocks until the live view appears or the
 * session has counted view answers. The tests then check the buttons, the stream view, the saved
 * snapshot file and the media-scan broadcast. The last test calls VideoProperty.execute directly.
 */
package nl.dorrivik.dorrivik.hardware.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.zenvalin.stream2.CameraStreamView;

import java.io.File;
import java.util.List;

import nl.dorrivik.dorrivik.activities.hardware.cameramanager.CameraSession;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    /**
     * One session per test: its app, open, await, server state and viewAnswers are shared by the
     * test's steps.
     */
    private CameraSession session;

    @Before
    public void start() throws Exception {
        session = new CameraSession();
        // The devices come from the seed's "config" object; these give the hardware ids "12" and
        // "hw1" the tests open.
        session.storeDevices(CameraSession.seed().getAsJsonObject("config"));
    }

    @After
    public void stop() throws Exception {
        // JUnit runs this after every test, also one that failed, so a session never outlives its
        // test.
        session.stop();
    }

    @Test
    public void cameraTileShowsTheLiveViewThatKeepsDrawingAndASnapshotIsSavedToPictures() throws Exception {
        // the camera tile's video option opens the live view of the stand-in's camera "12"
        Intent intent = new Intent(session.app, VideoActivity.class).putExtra("hardware_id", "12");
        VideoActivity activity = session.open(VideoActivity.class, intent);
        assertEquals("Front camera", ((android.widget.TextView) activity.findViewById(R.id.camera_name)).getText().toString());

        android.view.ViewGroup surface = activity.findViewById(R.id.camera_surface_view);
        // Waits until a stream view has been added and can already give a snapshot, so at least
        // one frame has arrived.
        session.await(() -> surface.getChildCount() > 0
                && ((CameraStreamView) surface.getChildAt(0)).getSnapshotFromStream() != null);
        // the live view keeps drawing the camera's frames
        long first = ((CameraStreamView) surface.getChildAt(0)).getCurrentTimestamp();
        // A later timestamp than the first one read shows frames keep coming, not just a single
        // one.
        session.await(() -> ((CameraStreamView) surface.getChildAt(0)).getCurrentTimestamp() > first);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_quality_image_button).getVisibility());

        activity.findViewById(R.id.snapshot_button).performClick();

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Only names of the form JPEG_*.jpg in the public Pictures folder count; exactly one must
        // exist after one tap.
        File[] saved = pictures.listFiles((dir, name) -> name.startsWith("JPEG_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(session.app).getBroadcastIntents();
        // The media-scan request must be the last broadcast sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
        // The scan must name the very file that was saved.
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void hardwareThatIsNoCameraGetsNoLiveView() throws Exception {
        Intent intent = new Intent(session.app, VideoActivity.class).putExtra("hardware_id", "hw1");
        VideoActivity activity = session.open(VideoActivity.class, intent);

        // Waits until the view has been answered at least once, so the visibility checked next is
        // the state after the answer.
        session.await(() -> session.viewAnswers > 0);
        assertEquals(View.GONE, activity.findViewById(R.id.image_quality_image_button).getVisibility());
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.camera_surface_view)).getChildCount());
        // With no camera, the screen still stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void snapshotAndRecordingTapsBeforeAnyStreamLeaveTheScreenOpen() throws Exception {
        Intent intent = new Intent(session.app, VideoActivity.class).putExtra("hardware_id", "hw1");
        VideoActivity activity = session.open(VideoActivity.class, intent);
        session.await(() -> session.viewAnswers > 0);

        // a tap is taken once the previous one has been handled
        for (int id : new int[] {R.id.snapshot_button, R.id.recording_button, R.id.recording_button}) {
            // The recording button is tapped twice in a row; idling after each click lets each tap
            // be handled before the next.
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(activity.isFinishing());
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.camera_surface_view)).getChildCount());
    }

    @Test
    public void videoOptionOpensNoLiveViewWhileNoAlarmIsStoredForARoleThatSeesHomeOnlyThen() {
        VideoProperty property = new VideoProperty(session.app);

        // The first and third arguments are null; false means the option opens nothing for camera
        // "12" in this state.
        assertFalse(property.execute(null, "12", null));
    }
}
