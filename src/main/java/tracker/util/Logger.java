/*
 * Logging front for the tracking layer: one shared instance writes every message under a single
 * tag as "[category] message". log writes at info level, and error writes at error level with the
 * throwable's stack trace.
 */
package tracker.util;

import android.util.Log;

/**
 * Writes the tracking layer's messages to android.util.Log, each tagged with its category.
 */
public final class Logger {
    private static final String TAG = "Tracker";
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(int category, String message) {
        Log.i(TAG, "[" + category + "] " + message);
    }

    public void error(int category, String message, Throwable throwable) {
        Log.e(TAG, "[" + category + "] " + message, throwable);
    }
}
