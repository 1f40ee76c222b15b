/*
 * Used with onErrorResumeNext on the login call to turn network failures into ApiExceptions with
 * code 500 and a localized message; any other error passes on unchanged. The stream still ends in
 * error, only its type and message change.
 */
package nl.dorrivik.dorrivik.alarm;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import nl.malert.mobile.R;

final class TimeoutErrorMapper implements Function {
    private final ApiBase apiBase;

    // Wraps connection failures in an ApiException with a readable message and re-emits the error
    @Override
    public final Object apply(Object obj) {
        Throwable throwable = (Throwable) obj;
        Throwable error = throwable;
        if (throwable instanceof SocketTimeoutException) {
            // The original timeout is kept as the cause, while getMessage reports the localized
            // text.
            error = new ApiException(500, apiBase.dorrivik.getString(R.string.connect_timeout_exception), throwable, null, null, null);
        } else if (throwable instanceof ConnectException) {
            error = new ApiException(500, apiBase.dorrivik.getString(R.string.connect_exception), throwable, null, null, null);
        }
        return Observable.error(error);
    }

    TimeoutErrorMapper(ApiBase apiBase) {
        this.apiBase = apiBase;
    }
}
