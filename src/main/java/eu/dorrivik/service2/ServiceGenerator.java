/*
 * Builds, once per instance during construction, the OkHttpClient and Retrofit pair behind the
 * AppRest proxy, reading settings from the owning AppRestService's config. The client gets
 * 60-second timeouts, an interceptor that copies the config's headers onto each request, a cookie
 * jar that stores every cookie, and the auto-login authenticator when enabled. Retrofit adds the
 * shared Gson converter and an RxJava2 call adapter. createService hands out proxies from that
 * Retrofit, and getErrorResult reuses its converter for error bodies. The converter factory and
 * config flags are read only in init, while headers are read per request.
 */
package eu.dorrivik.service2;

import android.content.Context;
import android.util.Log;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.google.gson.Gson;

import eu.dorrivik.service2.response.AppRestBaseResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class ServiceGenerator {
    private static final String LOG_TAG = ServiceGenerator.class.getSimpleName();
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    /**
     * Shared by every generator and replaced by addGsonConverterFactory; a Retrofit takes whatever
     * factory is current when init runs.
     */
    private static GsonConverterFactory sFactory = GsonConverterFactory.create();
    private final AppRestService mConfig;
    private OkHttpClient client;
    private Retrofit retrofit;
    private final Context mContext;
    private CookieManager cookieManager = new CookieManager();

    public ServiceGenerator(AppRestService pConfig, Context pContext) {
        this.mConfig = pConfig;
        this.mContext = pContext;
        init();
    }

    <S> S createService(Class<S> serviceClass) throws NoConfigException {
        if (mConfig == null) {
            throw new NoConfigException();
        }
        return retrofit.create(serviceClass);
    }

    void init() {
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.interceptors().add(interceptor);
        httpClient.build();
        // Field initializers run before the constructor body, so mRequestInterceptor is already
        // set when the constructor calls init.
        httpClient.addInterceptor(mRequestInterceptor);
        //Extend client
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);

        // The authenticator is attached only with auto-login on, and it rechecks the flag itself
        // on every challenge.
        if (mConfig.getConfig().isAutoLogin()) {
            httpClient.authenticator(new AppRestAuthenticator(mConfig, mContext));
        }

        if (mConfig.getConfig().isAcceptAllCertificates()) {
            try {
                TrustManager[] trustAllCerts = new TrustManager[]{new TrustEveryoneManager()};

                SSLContext sslContext;
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustAllCerts, new SecureRandom());
                final X509TrustManager trustManager = (X509TrustManager) trustAllCerts[0];
                final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                if (sslSocketFactory == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                }
                if (trustManager == null) {
                    throw new NullPointerException("trustManager == null");
                }
                httpClient.sslSocketFactory(sslSocketFactory, trustManager);

                // Create all-trusting host name verifier
                HostnameVerifier allHostsValid = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                };

                // Install the all-trusting host verifier
                httpClient.hostnameVerifier(allHostsValid);

            } catch (NoSuchAlgorithmException e) {
                Log.e(LOG_TAG, "NoSuchAlgorithmException", e);
            } catch (KeyManagementException e) {
                Log.e(LOG_TAG, "KeyManagementException", e);
            }
        }

        // Accepting all cookies lets the session cookie set by a login response be sent with later
        // requests automatically. This includes the authenticator's login, which runs through this
        // same client.
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        httpClient.cookieJar(new JavaNetCookieJar(cookieManager));
        client = httpClient.build();
        // Retrofit requires the base URL to end with a slash, which also fits the authenticator
        // appending Login directly to the endpoint.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(sFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(mConfig.getConfig().getEndPoint())
                .client(client)
                .build();
    }

    private final Interceptor mRequestInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            final Request original = chain.request();
            final Request.Builder builder = original.newBuilder();
            // The map is read on every request, so header changes apply without rebuilding.
            // header() replaces any same-named header the call already set.
            for (Map.Entry<String, String> entry : mConfig.getConfig().getHeaders().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            builder.method(original.method(), original.body());
            return chain.proceed(builder.build());
        }
    };

    OkHttpClient getClient() {
        return client;
    }

    Dispatcher getDispatcher() {
        return client != null ? client.dispatcher() : null;
    }

    <T extends AppRestBaseResult> T getErrorResult(Class<T> type, Response retrofitResponse) throws IOException {
        // Parses the error body with the same Gson converter used for success bodies, then
        // overwrites code and message with the HTTP status and reason phrase, such as 404 and Not
        // Found. IOExceptions from conversion propagate to AppRestService.getErrorResult, which
        // wraps them.
        AppRestBaseResult result = (AppRestBaseResult) retrofit
                .responseBodyConverter(type, new Annotation[0])
                .convert(retrofitResponse.errorBody());
        result.setCode(retrofitResponse.code());
        result.setMessage(retrofitResponse.message());
        return (T) result;
    }

    /**
     * Affects only generators whose init runs after this call; the Retrofit built in an existing
     * one keeps the previous factory.
     */
    static void addGsonConverterFactory(Gson pGson) {
        sFactory = GsonConverterFactory.create(pGson);
    }
}
