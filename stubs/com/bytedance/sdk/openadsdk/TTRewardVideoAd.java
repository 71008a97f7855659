package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the first network's rewarded video (ad services are not rebuilt): showing it plays
 * its events on the main looper as if the user watched it to the end and earned the reward.
 */
public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoError();

        void onVideoComplete();

        void onRewardVerify(boolean isVerified, int rewardType, String rewardName, int rewardAmount, String extraJson);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener shown = listener;
        TTAdSdk.post(() -> {
            shown.onAdShow();
            shown.onRewardArrived(true, 0, new Bundle());
            shown.onVideoComplete();
            shown.onAdClose();
        });
    }
}
