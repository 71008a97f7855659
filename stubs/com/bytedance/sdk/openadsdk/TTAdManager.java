package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the first ad network's ad manager (ad services are not rebuilt).
 */
public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
