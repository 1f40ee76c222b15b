package nl.dorrivik.dorrivik.cloudservice;

import static nl.dorrivik.dorrivik.PeopleSession.idle;
import static nl.dorrivik.dorrivik.PeopleSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import eu.dorrivik.service2.model.ExternalService;

import java.util.concurrent.TimeUnit;

import nl.dorrivik.dorrivik.PeopleSession;
import nl.dorrivik.dorrivik.activities.MainActivity;
import nl.dorrivik.server.ServerStandIn;
import nl.malert.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CloudServicesJobTest {
    private ServerStandIn server;
    private MainActivity main;
    private CloudServiceOverviewActivity cloud;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = PeopleSession.startServer();
        main = PeopleSession.logIn();
        cloud = openCloud().get();
        list = cloud.findViewById(R.id.list_view_cloud_service);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
    }

    /** Drawer Cloud: the cloud services screen, set up. */
    private ActivityController<CloudServiceOverviewActivity> openCloud() {
        PeopleSession.pickDrawerItem(main, 9);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CloudServiceOverviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CloudServiceOverviewActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** #41: drawer Cloud lists the services the system supports. */
    @Test
    public void cloudListsTheSupportedServices() {
        assertEquals("Weather cloud", ((TextView) list.getChildAt(0).findViewById(R.id.list_item_text_view)).getText().toString());
        assertEquals("Camera cloud", ((TextView) list.getChildAt(1).findViewById(R.id.list_item_text_view)).getText().toString());
    }

    /** #42: the provider's redirect links the service only when it carries the state the app sent. */
    @Test
    public void oauthRedirectWithTheSentStateLinksTheService() {
        list.getChildAt(0).performClick();
        idle();
        WebView web = cloud.findViewById(R.id.auth_webview);
        String state = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("state");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:9000/?code=c0de&state=other"));
        assertFalse(waitFor(cloud::isFinishing, 20));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:9000/?code=c0de&state=" + state);
        assertTrue(waitFor(cloud::isFinishing));
    }

    /** #43: user name and password link a service that asks for them. */
    @Test
    public void userAndPasswordLinkTheService() {
        list.getChildAt(1).performClick();
        idle();
        ((EditText) cloud.findViewById(R.id.username)).setText("anna");
        ((EditText) cloud.findViewById(R.id.password)).setText("geheim");
        shadowOf(cloud).clickMenuItem(R.id.action_save);
        assertTrue(waitFor(cloud::isFinishing));
    }

    /** An empty service list from the server opens the screen on an empty list, with no error in its result handler. */
    @Test
    public void anEmptyServiceListShowsAnEmptyList() {
        server.dropCloudServices();
        ActivityController<CloudServiceOverviewActivity> controller = openCloud();
        RecyclerView emptyList = controller.get().findViewById(R.id.list_view_cloud_service);
        assertTrue(waitFor(() -> emptyList.getAdapter() != null));
        assertEquals(0, emptyList.getAdapter().getItemCount());
        // EventBus logs a subscriber's exception instead of throwing it
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.startsWith("Could not dispatch event")));
        // The screen is built again from its saved list, as on rotation
        controller.recreate();
        RecyclerView restoredList = controller.get().findViewById(R.id.list_view_cloud_service);
        assertEquals(0, restoredList.getAdapter().getItemCount());
    }

    /** A service that names no auth method opens OAuth in the overview screen when tapped, with no crash. */
    @Test
    public void aServiceWithoutAuthMethodOpensOAuth() {
        server.dropAuthMethods();
        CloudServiceOverviewActivity screen = openCloud().get();
        RecyclerView services = screen.findViewById(R.id.list_view_cloud_service);
        assertTrue(waitFor(() -> services.getChildCount() == 2));
        services.getChildAt(1).performClick();
        idle();
        OAuthFragment shown = (OAuthFragment) screen.getSupportFragmentManager().findFragmentById(R.id.detail_frame);
        assertEquals("Camera cloud", ((ExternalService) shown.getArguments().getParcelable("external_service")).mName);
    }

    /** Leaving the screen before its list arrives: the 350 ms spinner check then finds the screen gone, with no crash. */
    @Test
    public void leavingBeforeTheListArrivesDoesNotCrash() {
        openCloud().pause().stop().destroy();
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
    }
}
