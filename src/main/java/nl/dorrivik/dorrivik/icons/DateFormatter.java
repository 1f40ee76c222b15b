/*
 * Formats epoch timestamps as text in the default locale, creating a new SimpleDateFormat on every
 * call.
 */
package nl.dorrivik.dorrivik.icons;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
    private static final String TAG = "b";

    public static String formatTimestamp(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Input is in epoch seconds and is scaled to milliseconds here, e.g. 60 becomes 60000.
        calendar.setTimeInMillis(timestamp * 1000);
        // Year and day-of-year are compared, in the default zone; the same day gives time only,
        // anything else the full date.
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(calendar.getTime());
        }
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    public static String formatInLocalZone(long timestamp) {
        TimeZone zone = Calendar.getInstance().getTimeZone();
        Calendar date = Calendar.getInstance();
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Unlike formatTimestamp, this takes milliseconds; the output is rendered in the default
        // zone captured above, because that zone is set on the formatter.
        date.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(zone);
        return sdf.format(date.getTime());
    }
}
