package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import android.util.Log;

import c.ab;
import c.ac;
import c.ad;
import c.y;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the call so it can be cancelled later. timeoutMillis is only logged here; timeouts come
 * from the client passed to execute.
 */
public class HttpRequest {
    private static final String TAG = "a";
    private static final HttpMethod DEFAULT_METHOD = HttpMethod.GET;
    private String url = "";
    private int timeoutMillis = 30000;
    private HttpMethod method = HttpMethod.GET;
    private Map params = new HashMap();
    private ac body = null;

    private c.e call;

    public HttpResponse execute(c.y client) throws IOException
    {
        ab.a_2 b = new ab.a_2();
        b.a(url);
        // Each params entry becomes a request header.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
            b.b(entry.getKey(), entry.getValue());
        }
        switch (method) {
            case GET:
            {
                b.a("GET", (ac) null);
                break;
            }
            case POST:
            {
                // For POST, PUT and DELETE without a body, no method is set on the builder.
                if (body != null) {
                    b.a("POST", body);
                }
                break;
            }
            case PUT:
            {
                if (body != null) {
                    b.a("PUT", body);
                }
                break;
            }
            case DELETE:
            {
                if (body != null) {
                    b.a("DELETE", c.a.c_2.d_4);
                }
                break;
            }
            // HEAD, OPTIONS, TRACE and CONNECT return null, so callers must handle a null
            // response.
            default:
            {
                Log.e(TAG, "Unsupported method!");
                return null;
            }
        }
        call = client.a(b.a());
        ad response = call.b();

        return new HttpResponse(response);
    }

    public HttpRequest(String url)
    {
        this(url, 30000);
    }

    public HttpRequest(String url, int timeout)
    {
        this(url, timeout, DEFAULT_METHOD);
    }

    public HttpRequest(String url, int timeout, HttpMethod method)
    {
        Log.d(TAG, String.format("Requested %s with method %s and timeout of %d", url, method, timeout));
        this.url = url;
        this.timeoutMillis = timeout;
        this.method = method;
    }

    /**
     * Valid only after execute has created call; before that, call is null.
     */
    public void cancel() {
        call.c();
    }
}
