package nl.dorrivik.dorrivik.alarm;

import io.b.d.e;
import io.b.g_2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import nl.malert.mobile.R;

/**
 * Turns raw connection failures into ApiException for display.
 */
final class TimeoutErrorMapper implements e {
    private final ApiBase apiBase;

    // Wraps connection failures in an ApiException with a readable message and re-emits the error
    @Override
    public final Object a(Object obj) {
        ApiBase apiBase = this.apiBase;
        Throwable th = (Throwable) obj;
        Throwable error = th;
        if (th instanceof SocketTimeoutException) {
            error = new ApiException(500, apiBase.dorrivik.getString(R.string.connect_timeout_exception), th, null, null, null);
        } else if (th instanceof ConnectException) {
            error = new ApiException(500, apiBase.dorrivik.getString(R.string.connect_exception), th, null, null, null);
        }
        // Both mapped cases use code 500 and keep the original throwable as cause. Any other
        // throwable is re-emitted unchanged.
        return g_2.a(error);
    }

    TimeoutErrorMapper(ApiBase apiBase) {
        this.apiBase = apiBase;
    }
}
