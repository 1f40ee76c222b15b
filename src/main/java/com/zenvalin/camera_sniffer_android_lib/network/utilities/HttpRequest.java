/*
 * Holds one URL and method and runs it synchronously on a supplied OkHttp client, keeping the Call
 * so that cancel can abort it. execute copies params into request headers, sets the method and
 * wraps the Response in an HttpResponse. Methods other than GET, POST, PUT and DELETE log an error
 * and return null.
 */
package com.zenvalin.camera_sniffer_android_lib.network.utilities;

import android.util.Log;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpRequest {
    private static final String TAG = "a";
    private static final HttpMethod DEFAULT_METHOD = HttpMethod.GET;
    private String url = "";
    private int timeoutMillis = 30000;
    private HttpMethod method = HttpMethod.GET;
    private Map params = new HashMap();
    private RequestBody body = null;

    private Call call;

    public HttpResponse execute(OkHttpClient client) throws IOException
    {
        Request.Builder b = new Request.Builder();
        b.url(url);
        // Each params entry becomes a request header, not a query parameter.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
            b.addHeader(entry.getKey(), entry.getValue());
        }
        switch (method) {
            case GET:
            {
                b.method("GET", (RequestBody) null);
                break;
            }
            case POST:
            {
                // With no body, POST and PUT leave the builder's default GET method in place.
                if (body != null) {
                    b.method("POST", body);
                }
                break;
            }
            case PUT:
            {
                if (body != null) {
                    b.method("PUT", body);
                }
                break;
            }
            case DELETE:
            {
                // DELETE is set only when body is non-null, and it is then sent with an empty body
                // rather than body; otherwise the request goes out as GET.
                if (body != null) {
                    b.method("DELETE", okhttp3.internal.Util.EMPTY_REQUEST);
                }
                break;
            }
            default:
            {
                Log.e(TAG, "Unsupported method!");
                return null;
            }
        }
        // cancel acts on the call stored here, so it only has an effect once execute has reached
        // this point.
        call = client.newCall(b.build());
        Response response = call.execute();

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

    public void cancel() {
        call.cancel();
    }
}
