/*
 * Tests the recordings list for one camera and the server-info call to the camera cloud, each on a
 * CameraSession the test creates itself. The test class is also an EventBus subscriber:
 * onServerInfo keeps the latest ServerInfoResult in a field. The last test registers for that
 * event and polls the field through session.await. The @After hook unregisters the class and stops
 * the session if one was made.
 */
package nl.dorrivik.dorrivik.hardware.options.cameramanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.text.DateFormat;
import java.util.Date;

import eu.dorrivik.service2.response.GetObjectExternalServiceAccessResponse;

import nl.dorrivik.dorrivik.activities.hardware.cameramanager.CameraSession;
import nl.dorrivik.dorrivik.service.CloudServiceIntentService;
import nl.dorrivik.dorrivik.service.result.ServerInfoResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingsActivityTest {

    private CameraSession session;
    /**
     * Volatile so the polling in session.await sees a value written by whichever thread delivered
     * the event.
     */
    private volatile ServerInfoResult serverInfo;

    @Subscribe
    public void onServerInfo(ServerInfoResult result) {
        serverInfo = result;
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        // The session is created inside each test, so a test that fails before that leaves it
        // null.
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void recordingsOfTheCameraAreListedFromTheCameraCloud() throws Exception {
        session = new CameraSession();
        // as the camera tile's video option opens it, for the stand-in's camera 12
        Intent intent = new Intent(session.app, VideoRecordingsActivity.class).putExtra("hardware_id", "12");
        VideoRecordingsActivity activity = session.open(VideoRecordingsActivity.class, intent);
        // The list has no id of its own; it is taken as the first child of the content view.
        ListView rows = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // Waits for both recordings from the camera cloud to become rows.
        session.await(() -> rows.getAdapter().getCount() == 2);

        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        // Building the expected row with the same DateFormat the screen shows makes the check
        // independent of locale and time zone. The row is the start and the end joined by " - ".
        assertEquals(format.format(new Date(1797325200000L)) + " - " + format.format(new Date(1797325260000L)),
                rows.getAdapter().getItem(0));
    }

    @Test
    public void theScreenClosesWhenTheCameraCloudCannotBeReached() throws Exception {
        session = new CameraSession();
        // The cloud is taken down before the screen opens, so its first request already fails.
        session.server.cameraCloudDown();
        Intent intent = new Intent(session.app, VideoRecordingsActivity.class).putExtra("hardware_id", "12");
        VideoRecordingsActivity activity = session.open(VideoRecordingsActivity.class, intent);

        // Passes only once the screen has started to finish by itself.
        session.await(activity::isFinishing);
    }

    @Test
    public void aServerInfoCallThatCannotReachTheCameraCloudPostsItsFailure() throws Exception {
        session = new CameraSession();
        session.server.cameraCloudDown();
        GetObjectExternalServiceAccessResponse access = session.cameraCloudAccess();
        // Registered before the call starts, so the posted result cannot arrive unseen.
        EventBus.getDefault().register(this);
        CloudServiceIntentService.startGetServerInfo(session.app, access.getServer().getServerIp(),
                access.getServer().getHttpsPort(), "1", access.getSessionId(), access.getUserId());

        session.await(() -> serverInfo != null);
        // -1 is the code the failure result carries when the cloud cannot be reached.
        assertEquals(-1, serverInfo.getCode());
    }
}
