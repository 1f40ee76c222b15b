/*
 * Error check for the details stream. A response without an error body passes on to
 * AlarmDetailsConsumer; otherwise the ApiException from ApiSession is thrown, so nothing is stored
 * and the stream fails.
 */
package nl.dorrivik.dorrivik.alarm;

import io.reactivex.functions.Function;

import retrofit2.Response;

final class ResponseErrorFunction implements Function {
    private final ApiSession apiSession;

    @Override
    public final Object apply(Object obj) {
        try {
            Response response = (Response) obj;
            ApiException apiException = apiSession.toApiException(response);
            if (apiException == null) {
                return response;
            }
            throw apiException;
        } catch (Throwable th) {
            // apply declares no checked exceptions, so sneakyThrow lets the ApiException through
            // unwrapped.
            throw sneakyThrow(th);
        }
    }

    ResponseErrorFunction(ApiSession apiSession) {
        this.apiSession = apiSession;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
