// Stand-in for Crashlytics (not served): the crash-reporting core. Plain: keeps nothing, throws nothing.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit<Void> {

    public void log(int priority, String tag, String msg) {
    }

    public void logException(Throwable throwable) {
    }

    public static class Builder {

        public Builder disabled(boolean isDisabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
