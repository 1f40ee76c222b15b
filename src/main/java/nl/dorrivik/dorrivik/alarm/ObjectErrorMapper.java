/*
 * Checks the login result for an error body. Values that are not a Response pass through
 * untouched, and a Response without an error body is returned as is. A Response with an error body
 * makes the stream fail with the ApiException from ApiBase.
 */
package nl.dorrivik.dorrivik.alarm;

import io.reactivex.functions.Function;

import retrofit2.Response;

final class ObjectErrorMapper implements Function {
    private final ApiBase apiBase;

    @Override
    public final Object apply(Object obj) {
        try {
            if (obj instanceof Response) {
                ApiException apiException = apiBase.toApiException((Response) obj);
                if (apiException != null) {
                    throw apiException;
                }
            }
            return obj;
        } catch (Throwable th) {
            // The checked ApiException leaves apply unwrapped via sneakyThrow, so RxJava delivers
            // it to onError as is.
            throw sneakyThrow(th);
        }
    }

    ObjectErrorMapper(ApiBase apiBase) {
        this.apiBase = apiBase;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
