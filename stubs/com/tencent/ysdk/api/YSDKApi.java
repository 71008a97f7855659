package com.tencent.ysdk.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * Stand-in for the sign-in and anti-addiction SDK (not rebuilt). A guest login always succeeds;
 * the service's other notices (other login results, limit notices) are delivered by a run or a
 * test through the listeners that the app set, as the service would.
 */
public final class YSDKApi {
    private static final String TAG = "YSDKApi";
    public static UserListener userListener;
    public static AntiAddictListener antiAddictListener;

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static void login(ePlatform platform) {
        Log.i(TAG, "login " + platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            UserLoginRet ret = new UserLoginRet();
            ret.flag = 0;
            ret.platform = platform;
            if (userListener != null) {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    /**
     * Only logged in this stub; the library reports the executed anti-addiction instruction to its
     * service.
     */
    public static void reportAntiAddictExecute(AntiAddictRet ret, long time) {
        Log.i(TAG, "reportAntiAddictExecute " + ret + " at " + time);
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "setAntiAddictGameStart");
    }
}
