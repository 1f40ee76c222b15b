// Stand-in for Crashlytics (not served): crash reporting. Plain: keeps nothing, throws nothing.
package com.crashlytics.android;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * The log and logException methods have empty bodies here, so nothing is recorded or reported,
 * unlike Crashlytics, which keeps such messages and exceptions for its crash reports.
 */
public class Crashlytics extends Kit<Void> {

    private static final Crashlytics INSTANCE = new Crashlytics(new Answers(), new Beta(), new CrashlyticsCore());

    public final Answers answers;
    public final Beta beta;
    public final CrashlyticsCore core;

    public Crashlytics(Answers answers, Beta beta, CrashlyticsCore core) {
        this.answers = answers;
        this.beta = beta;
        this.core = core;
    }

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void log(int priority, String tag, String msg) {
    }

    public static void logException(Throwable throwable) {
    }

    public static class Builder {

        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(new Answers(), new Beta(), core != null ? core : new CrashlyticsCore());
        }
    }
}
