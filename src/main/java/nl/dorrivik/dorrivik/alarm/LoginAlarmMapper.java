/*
 * Ignores the login result and continues the login chain with the alarm-details observable, handed
 * over through Repository.asSource unchanged.
 */
package nl.dorrivik.dorrivik.alarm;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class LoginAlarmMapper implements Function {
    private final Observable alarmDetails;

    @Override
    public final Object apply(Object obj) throws Exception {
        return Repository.asSource(this.alarmDetails);
    }

    LoginAlarmMapper(Observable alarmDetails) {
        this.alarmDetails = alarmDetails;
    }
}
