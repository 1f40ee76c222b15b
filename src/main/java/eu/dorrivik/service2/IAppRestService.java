/*
 * Contract that AppRestService implements: access to the cached or rebuilt AppRest proxy and the
 * client's dispatcher, per-request header editing, converter choice, the credential listener for
 * auto-login, and conversion of error responses into result objects.
 */
package eu.dorrivik.service2;

import okhttp3.Dispatcher;

import com.google.gson.Gson;

import eu.dorrivik.service2.response.AppRestBaseResult;

import retrofit2.Response;

public interface IAppRestService {
    AppRest getService() throws NoConfigException;

    AppRest getService(boolean recreate) throws NoConfigException;

    Dispatcher getDispatcher();

    void addHeader(String headerName, String headerValue);

    void setGsonConverter(Gson pGson);

    void clearHeaders();

    void removeHeader(String key);

    void setOnAuthenticateListener(OnAuthenticateListener listener);

    <T extends AppRestBaseResult> T getErrorResult(Class<T> type, Response response);
}
