package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Stand-in for the second ad network's interstitial (ad services are not rebuilt): a load answers
 * onADReceive then onRenderSuccess, and showing it plays opened, exposure and closed.
 */
public class UnifiedInterstitialAD {
    private final String placementId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.load(placementId, listener::onNoAD, () -> {
            valid = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        valid = false;
        GDTAdSdk.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void destroy() {
        valid = false;
    }
}
