package nl.dorrivik.dorrivik.alarm;

import io.b.d.e;
import io.b.g_2;

/**
 * Ignores its input and returns the alarm-details source given at construction.
 */
final class LoginAlarmMapper implements e {
    private final g_2 alarmDetails;

    @Override
    public final Object a(Object obj) throws Exception {
        return Repository.asSource(this.alarmDetails);
    }

    LoginAlarmMapper(g_2 g2) {
        this.alarmDetails = g2;
    }
}
