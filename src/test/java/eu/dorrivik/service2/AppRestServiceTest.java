/*
 * Tests AppRestService against a mock HTTP server on a fresh loopback port. One test logs in and
 * checks that the request body carries the credentials as JSON, that the session cookie from the
 * login answer is sent with the next call, and that this call's JSON answer is parsed. The other
 * test turns a rejected login into an error result: a JSON error body gives its status code and
 * error fields, while a body that is not JSON gives code -1 and no error.
 */
package eu.dorrivik.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import eu.dorrivik.service2.model.AlarmObjectDetails;
import eu.dorrivik.service2.request.LoginRequest;
import eu.dorrivik.service2.response.AppRestBaseResult;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class AppRestServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private AppRestService service;

    /** An error result as the app's result events are: Gson fills Error, the service code and message. */
    public static class LoginResult extends AppRestBaseResult {
        /**
         * getErrorResult is given this class; the constructor passes the code and the cause
         * straight on to AppRestBaseResult.
         */
        public LoginResult(int code, Throwable t) {
            super(code, t);
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The end point ends in a slash, so call paths resolve under /AppRestService/, as the
        // recorded paths below show.
        AppRestConfig config = new AppRestConfig.Builder()
                .setEndPoint(server.url("/AppRestService/").toString())
                .setAppType("client")
                .build();
        service = new AppRestService(context, config);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private LoginRequest login(String email, String password) {
        LoginRequest request = new LoginRequest(context);
        request.setEmail(email);
        request.setPassword(password);
        return request;
    }

    @Test
    public void loginKeepsTheSessionCookieForTheNextCall() throws Exception {
        // Responses go out in queue order: the first, with the cookie, answers the login and the
        // second answers the details call.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "session=s1; Path=/"));
        server.enqueue(new MockResponse().setBody("{\"Reference\":\"C1\",\"Name\":\"Home\"}"));
        AppRest rest = service.getService();

        assertTrue(rest.Login(login("ann@example.org", "secret")).execute().isSuccessful());
        AlarmObjectDetails details = rest.GetObjectDetails("Direct", null, "C1", "fulladdress,getcurrentuser").execute().body();

        // takeRequest returns requests in the order the server received them.
        RecordedRequest loginCall = server.takeRequest();
        assertEquals("POST", loginCall.getMethod());
        assertEquals("/AppRestService/Login", loginCall.getPath());
        String body = loginCall.getBody().readUtf8();
        assertTrue(body, body.contains("\"Email\":\"ann@example.org\"") && body.contains("\"Password\":\"secret\""));
        RecordedRequest detailsCall = server.takeRequest();
        assertTrue(detailsCall.getPath(), detailsCall.getPath().startsWith("/AppRestService/GetObjectDetails?"));
        // The login's cookie comes back without the test handling it, which shows that the service
        // keeps cookies between calls.
        assertEquals("session=s1", detailsCall.getHeader("Cookie"));
        assertEquals("C1", details.getReference());
    }

    @Test
    public void aRejectedLoginBecomesAnErrorResult() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401).setBody(
                "{\"Error\":{\"ErrorCode\":\"UsernameOrPasswordNotValid\",\"ErrorText\":\"Wrong password\"}}"));
        // Queued for the second login below; its 500 answer has an empty body.
        server.enqueue(new MockResponse().setResponseCode(500));

        Response<Void> response = service.getService().Login(login("ann@example.org", "wrong")).execute();
        LoginResult result = service.getErrorResult(LoginResult.class, response);
        // The HTTP status 401 is kept as the result code, and the JSON Error object's ErrorCode
        // and ErrorText become its error string and error text.
        assertEquals(401, result.getCode());
        assertEquals("UsernameOrPasswordNotValid", result.getError().getErrorString());
        assertEquals("Wrong password", result.getError().getErrorText());

        // An error body that is not JSON gives code -1 with the cause attached
        Response<Void> empty = service.getService().Login(login("ann@example.org", "wrong")).execute();
        LoginResult unreadable = service.getErrorResult(LoginResult.class, empty);
        // Here the status 500 is not kept: the unreadable body makes the code -1.
        assertEquals(-1, unreadable.getCode());
        assertNull(unreadable.getError());
    }
}
