package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * Stand-in for the second ad network's SDK (ad services are not rebuilt). Its ads are
 * placeholders that answer on the main looper as the network's callbacks would.
 */
public final class GDTAdSdk {
    private static String appId;
    /** Set by a test only: every load then answers "no fill". */
    public static boolean noFill;

    public static void init(Context context, String id) {
        appId = id;
        Log.i("GDTAdSdk", "init appId=" + id);
    }

    /**
     * Loads a placement on the main looper: runs onLoad, or hands onError why there is no ad.
     */
    public static void load(String placementId, Consumer<AdError> onError, Runnable onLoad) {
        post(() -> {
            if (appId == null) {
                onError.accept(new AdError(2001, "SDK not initialised"));
            } else if (placementId == null || placementId.isEmpty()) {
                onError.accept(new AdError(4001, "empty placement id"));
            } else if (noFill) {
                onError.accept(new AdError(5004, "no fill"));
            } else {
                onLoad.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
