package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Collections;

/**
 * Stand-in for the second ad network's rewarded video (ad services are not rebuilt): showing it
 * plays its events on the main looper as if the user watched it to the end and earned the reward.
 */
public class RewardVideoAD {
    private final String placementId;
    private final RewardVideoADListener listener;
    private boolean valid;

    public RewardVideoAD(Activity activity, String placementId, RewardVideoADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.load(placementId, listener::onError, () -> {
            valid = true;
            listener.onADLoad();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void showAD(Activity activity) {
        valid = false;
        GDTAdSdk.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(Collections.emptyMap());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
