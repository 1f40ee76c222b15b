/*
 * Robolectric tests for the sync service. One test checks that a logged-in sync fills Realm, and
 * another that a sync without an account posts a notification leading to the login screen. The
 * third checks that a cancel arriving while detail responses are pending stops any further
 * requests. The third test runs each queued service by hand in order: the sync, then the cancel,
 * then the next queued service. It then waits until the sync instance leaves the event bus.
 */
package nl.dorrivik.dorrivik.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import io.realm.Realm;

import nl.dorrivik.data.models.AlarmObjectAlarms;
import nl.dorrivik.dorrivik.Dorrivik;
import nl.dorrivik.dorrivik.activities.AuthenticatorActivity;
import nl.dorrivik.dorrivik.service.AlarmTestSupport;
import nl.dorrivik.dorrivik.service.PermissionIntentService;
import nl.dorrivik.server.ServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // The sync finishes off the test thread, so Realm is polled until at least one alarm row
        // arrives.
        AlarmTestSupport.waitFor(() -> realm.where(AlarmObjectAlarms.class).count() > 0);
    }

    @Test
    public void withoutAnAccountTheUserIsAskedToLogIn() {
        SyncService.startSync(AlarmTestSupport.app());
        // No login happened, so there is no account; running the queued services should post the
        // login notification.
        AlarmTestSupport.runStartedServices();
        NotificationManager nm = (NotificationManager) AlarmTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("dorrivik_push_channel", n.getChannelId());
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(AuthenticatorActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
    }

    @Test
    public void aCancelWhileTheDetailsAreOnTheirWayStopsTheFollowUpRequests() throws Exception {
        server = AlarmTestSupport.startServer();
        AlarmTestSupport.logIn();
        Dorrivik app = AlarmTestSupport.app();
        SyncService.startSync(app);
        // Runs the sync intent once on the test thread; the instance stays registered on the event
        // bus for the responses still to come.
        SyncService syncing = Robolectric.buildIntentService(SyncService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent().get();
        // the sync's instance has ended (and waits on the event bus), so the system hands the cancel to a new one
        Intent cancel = new Intent(app, SyncService.class).setAction("nl.dorrivik.dorrivik.service.action.ACTION_CANCEL_SYNC");
        Robolectric.buildIntentService(SyncService.class, cancel).create().handleIntent();
        // Runs the service queued next, expected to be PermissionIntentService.
        Robolectric.buildIntentService(PermissionIntentService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // Polls at most 500 times, 20 ms apart (about ten seconds), idling the main looper each
        // round so posted deliveries run, until the sync instance unregisters.
        for (int i = 0; i < 500 && EventBus.getDefault().isRegistered(syncing); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(false, EventBus.getDefault().isRegistered(syncing));
        // Nothing else was queued, so no follow-up request went out after the cancel.
        assertNull(shadowOf(app).peekNextStartedService());
    }
}
