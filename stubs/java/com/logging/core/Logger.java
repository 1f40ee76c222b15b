// Stand-in for the com.logging.core logging library (not served): log(priority, tag, message)
// writes to the Android log.
package com.logging.core;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
