package nl.dorrivik.dorrivik.service.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import io.realm.Realm;

import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.server.ServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void fullSyncFillsRealmFromTheServer() throws Exception {
        server = AlarmTestSupport.startServer();
        AlarmTestSupport.logIn();
        SyncService.startSync(AlarmTestSupport.app());
        Realm realm = Dorrivik.getRealm();
        AlarmTestSupport.waitFor(() -> realm.where(AlarmObjectAlarms.class).count() > 0);
    }

    @Test
    public void withoutAnAccountTheUserIsAskedToLogIn() {
        SyncService.startSync(AlarmTestSupport.app());
        AlarmTestSupport.runStartedServices();
        NotificationManager nm = (NotificationManager) AlarmTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("dorrivik_push_channel", n.getChannelId());
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(AuthenticatorActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
    }
}
