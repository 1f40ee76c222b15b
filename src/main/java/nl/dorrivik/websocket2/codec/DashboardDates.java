package nl.dorrivik.websocket2.codec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date text for dashboard requests, in the gateway's date form (see GsonProvider).
 */
public final class DashboardDates {

    private DashboardDates() {
    }

    /**
     * Formats a time in milliseconds as "yyyy-MM-dd'T'HH:mm:ss" in GMT.
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }
}
