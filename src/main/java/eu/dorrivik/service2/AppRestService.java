/*
 * Front object handed to the app. It owns the AppRestConfig and a ServiceGenerator that builds the
 * HTTP stack from it during construction, so the config must be non-null when this is created. The
 * AppRest proxy is created lazily and cached, and header calls edit the config's live map. The
 * authenticator pulls credentials on demand through the listener, error bodies are turned into
 * result objects, and the header map survives activity recreation through the Bundle methods.
 */
package eu.dorrivik.service2;

import android.content.Context;
import android.os.Bundle;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import eu.dorrivik.service2.response.AppRestBaseResult;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import retrofit2.Response;

public class AppRestService implements IAppRestService {
    private static final String PARAM_HEADERS = "param_headers";
    private final ServiceGenerator mGenerator;
    private AppRest service;
    private AppRestConfig mConfig;
    private OnAuthenticateListener mListener;

    public AppRestService(Context pContext, AppRestConfig pConfig) {
        mConfig = pConfig;
        mGenerator = new ServiceGenerator(this, pContext);
    }

    @Override
    public AppRest getService() throws NoConfigException {
        if (service == null) {
            service = mGenerator.createService(AppRest.class);
        }
        return service;
    }

    OkHttpClient getClient() {
        return mGenerator.getClient();
    }

    @Override
    public AppRest getService(boolean recreate) throws NoConfigException {
        if (service == null || recreate) {
            service = mGenerator.createService(AppRest.class);
        }
        return service;
    }

    @Override
    public Dispatcher getDispatcher() {
        return mGenerator.getDispatcher();
    }

    @Override
    public void addHeader(String headerName, String headerValue) {
        getConfig().addHeader(headerName, headerValue);
    }

    @Override
    public void clearHeaders() {
        getConfig().clearHeaders();
    }

    @Override
    public void removeHeader(String key) {
        getConfig().removeHeader(key);
    }

    @Override
    public void setGsonConverter(Gson pGson) {
        // Changes the converter only for Retrofit instances built after this call; the one this
        // service already holds keeps its factory.
        ServiceGenerator.addGsonConverterFactory(pGson);
    }

    public AppRestConfig getConfig() {
        return mConfig;
    }

    @Override
    public void setOnAuthenticateListener(OnAuthenticateListener pListener) {
        this.mListener = pListener;
    }

    /**
     * Read by the authenticator at each login attempt. It is null when no listener is set, which
     * makes the login give up.
     */
    String getPassword() {
        if (mListener != null) {
            return mListener.getPassword();
        }
        return null;
    }

    String getEmail() {
        if (mListener != null) {
            return mListener.getEmail();
        }
        return null;
    }

    @Override
    public <T extends AppRestBaseResult> T getErrorResult(Class<T> type, Response response) {
        // type needs a public constructor taking (int, Throwable). When parsing yields null or
        // throws IOException, that constructor builds a result with code -1 and the cause. Any
        // reflection failure returns null instead of throwing.
        try {
            T result = mGenerator.getErrorResult(type, response);
            if (result == null) {
                Constructor<?> cons = type.getConstructor(int.class, Throwable.class);
                return (T) cons.newInstance(-1, new Exception("Failed to parse body response to error"));
            }
            return result;
        } catch (IOException e) {
            try {
                Constructor<?> cons = type.getConstructor(int.class, Throwable.class);
                return (T) cons.newInstance(-1, e);
            } catch (NoSuchMethodException e1) {
                return null;
            } catch (IllegalAccessException e1) {
                return null;
            } catch (InvocationTargetException e1) {
                return null;
            } catch (InstantiationException e1) {
                return null;
            }
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        // Stores the config's live header map itself under PARAM_HEADERS.
        outState.putSerializable(PARAM_HEADERS, getConfig().getHeaders());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Copies the saved map into the existing one, so the interceptor picks the headers up on
        // the next request.
        getConfig().setHeaders((HashMap<String, String>) savedInstanceState.getSerializable(PARAM_HEADERS));
    }
}
