package nl.dorrivik.dorrivik.websocket;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.hardware.DeviceJobs;
import nl.dorrivik.server.ServerStandIn;

/** B4: after connecting, the gateway's device templates and texts are stored under filesDir and used. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesAndTextsTest {
    private ServerStandIn server;

    @Before
    public void logIn() throws Exception {
        server = DeviceJobs.loggedIn();
    }

    @After
    public void stop() {
        DeviceJobs.stop(server);
    }

    @Test
    public void templatesAndTextsAreStored() throws Exception {
        Dorrivik app = Dorrivik.getInstance();
        File template = new File(app.getHardware().getDefinitionsDirectory(), "dorrivik_switch.json");
        DeviceJobs.waitFor(template::exists);
        DeviceJobs.waitFor(() -> "Switch".equals(app.getHardware().getDefinition("dorrivik\\switch.json").getName()));
        // a key as the config may write it (any case, no ".json") finds the same template
        assertEquals("Switch", app.getHardware().getDefinition("Dorrivik\\Switch").getName());
        File texts = new File(app.getDataComponent().getTranslationsDir(), "acc/en-US.json");
        DeviceJobs.waitFor(texts::exists);
    }
}
