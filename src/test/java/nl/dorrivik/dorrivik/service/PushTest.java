/*
 * Robolectric tests for push handling and push token registration. The first test hands a data
 * message straight to the Firebase messaging service and inspects the notification it posts. The
 * second sets a token through a system property, logs in against a ServerStandIn, and waits until
 * the server has recorded that token. tearDown clears the property and stops the server, so
 * neither leaks into later tests.
 */
package nl.dorrivik.dorrivik.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import nl.dorrivik.dorrivik.ui.loader.LoaderActivity;
import nl.dorrivik.server.ServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push messages (B9) and the push token registration at login (B10). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        // The property is process-wide, so it is cleared even when the test that set it failed.
        System.clearProperty("firebase.iid.token");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void anAlertMessageBecomesANotificationThatOpensTheApp() {
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("alert", "Front door opened");
        // Called directly on a created service rather than through Firebase delivery; the bundle's
        // alert entry is the text expected in the notification.
        Robolectric.buildService(DorrivikFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) AlarmTestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1.
        Notification notification = shadowOf(nm).getNotification(1);
        assertEquals("dorrivik_push_channel", notification.getChannelId());
        assertEquals("Front door opened", shadowOf(notification).getContentText().toString());
        // The content intent is expected to hold a stack of intents; the last one is the activity
        // actually opened.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent opened = stack[stack.length - 1];
        assertEquals(LoaderActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void loggingInRegistersThePushToken() throws Exception {
        System.setProperty("firebase.iid.token", "token-42");
        server = AlarmTestSupport.startServer();
        AlarmTestSupport.logIn();
        AlarmTestSupport.waitFor(() -> server.pushRegistered("token-42"));
    }
}
