/*
 * Serves a two-frame multipart MJPEG response from a mock camera and checks the status and
 * timestamp events that StreamPlayer reports while playing it. It also checks that a snapshot
 * exists afterwards.
 */
package com.zenvalin.stream2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class StreamPlayerTest {

    static byte[] jpeg(int rgb) throws Exception {
        // A 16×8 image with one coloured pixel, so that the two frames differ, encoded as JPEG by
        // ImageIO.
        BufferedImage image = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Writes one part: the boundary line, the JPEG content type, the exact Content-Length and
     * X-Timestamp, a blank line, the data and a closing CRLF.
     */
    static void part(Buffer body, byte[] jpeg, long timestamp) {
        body.writeUtf8("--myboundary\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length
                + "\r\nX-Timestamp: " + timestamp + "\r\n\r\n");
        body.write(jpeg);
        body.writeUtf8("\r\n");
    }

    @Test
    public void liveMjpegStreamPlaysItsTwoFrames() throws Exception {
        Buffer body = new Buffer();
        part(body, jpeg(0xff0000), 1000L);
        part(body, jpeg(0x00ff00), 2000L);
        MockWebServer camera = new MockWebServer();
        camera.enqueue(new MockResponse()
                .setHeader("Content-Type", "multipart/x-mixed-replace; boundary=myboundary").setBody(body));
        camera.start(InetAddress.getByName("127.0.0.1"), 0);
        String url = camera.url("/stream/jpeg/live/?camera_id=1&bandwidth=high").toString();

        // The player's callbacks fill this list while the test thread reads it, which is why it is
        // a copy-on-write list.
        final List<Object> events = new CopyOnWriteArrayList<>();
        StreamPlayer player = new StreamPlayer();
        player.initialize(RuntimeEnvironment.getApplication(), url, url, new StreamListener() {
            @Override public void onStatus(StreamStatus status) { events.add(status); }
            @Override public void onTimestamp(Long timeStamp) { events.add(timeStamp); }
        }, false, null);
        player.start();
        // after its two frames the stream ends, which the player reports as an error
        for (int i = 0; i < 1000 && !events.contains(StreamStatus.GENERIC_EXCEPTION); i++) {
            Thread.sleep(10);
        }
        camera.shutdown();

        // The expected order is the start status, each part's X-Timestamp value as written, and
        // then the error when the body runs out.
        assertEquals("[" + StreamStatus.STREAMING_STARTED + ", 1000, 2000, " + StreamStatus.GENERIC_EXCEPTION + "]",
                events.toString());
        // A snapshot is available once the frames have been played.
        assertNotNull(player.getSnapshot());
    }
}
