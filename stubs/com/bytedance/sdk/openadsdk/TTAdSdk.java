package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the first ad network's SDK (ad services are not rebuilt). It serves placeholder
 * ads, answering every call on the main looper as the network's callbacks would.
 */
public final class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static TTAdConfig config;
    /** Set by a test only: every load then answers "no fill". */
    public static boolean noFill;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        Log.i(TAG, "init appId=" + adConfig.appId + " debug=" + adConfig.debug);
    }

    public static void start(Callback callback) {
        post(() -> {
            if (config != null) {
                callback.success();
            } else {
                callback.fail(4000, "SDK not initialised");
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Loads the slot: answers onLoad with an ad, or onError with why there is none.
     */
    static void load(AdSlot slot, TTAdNative.ErrorListener listener, Runnable onLoad) {
        post(() -> {
            if (config == null) {
                listener.onError(4000, "SDK not initialised");
            } else if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(40006, "empty code id");
            } else if (noFill) {
                listener.onError(20001, "no fill");
            } else {
                onLoad.run();
            }
        });
    }
}
