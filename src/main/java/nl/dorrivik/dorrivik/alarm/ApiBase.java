/*
 * Base for the API wrappers: it holds the REST interface, the service used to parse error bodies,
 * and the application object. toApiException converts a Retrofit response with an error body into
 * an ApiException. It returns null otherwise, which the mapper functions use to choose between
 * passing the response on and throwing.
 */
package nl.dorrivik.dorrivik.alarm;

import eu.dorrivik.service2.AppRest;
import eu.dorrivik.service2.AppRestService;

import nl.dorrivik.dorrivik.Dorrivik;

import retrofit2.Response;

public abstract class ApiBase {
    public final AppRest rest;
    private final AppRestService service;
    final Dorrivik dorrivik;

    public ApiBase(Dorrivik dorrivik, AppRestService appRestService, AppRest appRest) {
        this.rest = appRest;
        this.service = appRestService;
        this.dorrivik = dorrivik;
    }

    final ApiException toApiException(Response response) {
        if (response.errorBody() == null) {
            return null;
        }
        ErrorResult errorResult = this.service.getErrorResult(ErrorResult.class, response);
        // When the parsed result carries a throwable, the cause-taking constructor is used so that
        // throwable becomes the exception's cause.
        if (errorResult.getT() == null) {
            return new ApiException(errorResult.getCode(), errorResult.getMessage(), errorResult.getError(), errorResult.getCredentialType(), errorResult.getCaptchaImage());
        }
        return new ApiException(errorResult.getCode(), errorResult.getMessage(), errorResult.getT(), errorResult.getError(), errorResult.getCredentialType(), errorResult.getCaptchaImage());
    }
}
