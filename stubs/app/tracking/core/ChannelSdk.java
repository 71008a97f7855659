package app.tracking.core;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the channel-tracking SDK (not rebuilt): it logs what it is given under the tag
 * "ChannelSdk" and sends nothing.
 */
public final class ChannelSdk {
    private static final String TAG = "ChannelSdk";

    public static void setReleaseMode(boolean releaseMode) {
        Log.i(TAG, "releaseMode=" + releaseMode);
    }

    public static void init(Context context, SdkConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void setHeader(String key, Object value) {
        Log.i(TAG, "header " + key + "=" + value);
    }
}
