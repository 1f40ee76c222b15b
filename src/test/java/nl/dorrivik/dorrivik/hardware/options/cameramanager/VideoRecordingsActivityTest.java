package nl.dorrivik.dorrivik.hardware.options.cameramanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import java.text.DateFormat;
import java.util.Date;

import nl.dorrivik.dorrivik.activities.hardware.cameramanager.CameraSession;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingsActivityTest {

    private CameraSession session;

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void recordingsOfTheCameraAreListedFromTheCameraCloud() throws Exception {
        session = new CameraSession(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/motrec/getRecordingsNew?camera_id=hw6&session_id=")
                        && request.getPath().endsWith("&user_id=7")) {
                    return new MockResponse().setBody("<Response code=\"0\"><Recordings>"
                            + "<Interval start=\"1765800000\" end=\"1765800060\" server=\"3\" content-type=\"video/mp4\"/>"
                            + "<Interval start=\"1765803600\" end=\"1765803630\" server=\"3\" content-type=\"video/mp4\"/>"
                            + "</Recordings></Response>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // as the camera tile's video option opens it
        Intent intent = new Intent(session.app, VideoRecordingsActivity.class).putExtra("hardware_id", "hw6");
        VideoRecordingsActivity activity = session.open(VideoRecordingsActivity.class, intent);
        ListView rows = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        session.await(() -> rows.getAdapter().getCount() == 2);

        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        assertEquals(format.format(new Date(1765800000000L)) + " - " + format.format(new Date(1765800060000L)),
                rows.getAdapter().getItem(0));
    }
}
