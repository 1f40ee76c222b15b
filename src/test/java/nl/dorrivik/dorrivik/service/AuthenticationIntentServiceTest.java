package nl.dorrivik.dorrivik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import eu.dorrivik.service2.response.AppRestBaseResult;

import nl.dorrivik.dorrivik.service.result.ApiResponse;
import nl.dorrivik.dorrivik.service.result.LogoffEvent;
import nl.dorrivik.server.ServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The REST intent services (B13): each request ends in one result on EventBus. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationIntentServiceTest {
    /**
     * Set inside the test, so tearDown checks for null before stopping it.
     */
    private ServerStandIn server;

    public static class Results {
        /**
         * One list for both event types keeps their relative order, which the indexes below rely
         * on.
         */
        public final List<AppRestBaseResult> seen = new ArrayList<>();

        @Subscribe
        public void on(ApiResponse result) {
            seen.add(result);
        }

        @Subscribe
        public void on(LogoffEvent result) {
            seen.add(result);
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void loginAndLogoutResultsArriveOnTheEventBus() throws Exception {
        server = AlarmTestSupport.startServer();
        Results results = new Results();
        EventBus.getDefault().register(results);
        // The finally block unregisters even when an assertion fails, so the default bus carries
        // no leftover subscriber into later tests.
        try {
            AuthenticationIntentService.startLogin(AlarmTestSupport.app(), "wrong", ServerStandIn.EMAIL, null);
            AlarmTestSupport.waitFor(() -> results.seen.size() == 1);
            ApiResponse rejected = (ApiResponse) results.seen.get(0);
            // A refusal still arrives as a result, with code 401 and the server's error string.
            assertEquals(401, rejected.getCode());
            assertEquals("UsernameOrPasswordNotValid", rejected.getError().getErrorString());

            AuthenticationIntentService.startLogin(AlarmTestSupport.app(), ServerStandIn.PASSWORD, ServerStandIn.EMAIL, null);
            AlarmTestSupport.waitFor(() -> results.seen.size() == 2);
            ApiResponse accepted = (ApiResponse) results.seen.get(1);
            assertEquals(200, accepted.getCode());
            // The value is passed as the failure message, so a wrong token shows in the test
            // report.
            assertTrue(accepted.value, accepted.value.startsWith("SessionId="));

            // LOG_OFF_USER (started by this helper's odd name) uses the session the login left in the cookie jar
            AuthenticationIntentService.loadTranslations(AlarmTestSupport.app());
            AlarmTestSupport.waitFor(() -> results.seen.size() == 3);
            assertEquals(200, results.seen.get(2).getCode());
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }
}
