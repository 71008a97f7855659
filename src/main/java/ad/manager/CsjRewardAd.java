/*
 * Wraps one TTAdSdk reward video slot as a RewardAd. load requests a video for codeId, and the
 * load listener either stores it in rewardVideoAd or clears it, then reports onLoaded or
 * onLoadFailed. show plays the stored video only if one is present, attaching the interaction
 * listener first. Interaction events map to onShown, onClosed and onRewarded. Completion, close
 * and a video error all clear the stored video, so a new load is needed after each play.
 */
package ad.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class CsjRewardAd extends RewardAd {

    /**
     * Set by a successful load; cleared by a load error, close, video error or completion. isReady
     * tests only this field.
     */
    private TTRewardVideoAd rewardVideoAd;

    public CsjRewardAd(String codeId) {
        super(codeId);
    }

    @Override
    public void load(Activity activity) {
        // A new TTAdNative is built on each call, from the application context rather than the
        // activity.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, rewardLoadListener);
    }

    @Override
    public void show(Activity activity) {
        // When nothing is loaded the call returns without any callback.
        if (isReady()) {
            // Set before showing so that this play's show, close and reward events reach this
            // unit's listener.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    boolean isReady() {
        return rewardVideoAd != null;
    }

    private final TTAdNative.RewardVideoAdListener rewardLoadListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("CsjRewardedAd", "激励广告加载失败 - " + code + ":" + message);
            rewardVideoAd = null;
            if(listener != null) {
                listener.onLoadFailed(CsjRewardAd.this, message);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            Log.d("CsjRewardedAd", "激励广告加载成功 - " + rewardVideoAd);
            CsjRewardAd.this.rewardVideoAd = rewardVideoAd;
            if(listener != null) {
                listener.onLoaded(CsjRewardAd.this);
            }
        }

        @Override
        public void onRewardVideoCached() {

        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {

        }
    };

    private final TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d("CsjRewardedAd", "播放激励广告");
            if(listener != null) {
                listener.onShown(CsjRewardAd.this);
            }
        }

        @Override
        public void onAdVideoBarClick() {

        }

        @Override
        public void onAdClose() {
            Log.d("CsjRewardedAd", "关闭激励广告");
            rewardVideoAd = null;
            if(listener != null) {
                listener.onClosed(CsjRewardAd.this);
            }
        }

        @Override
        public void onVideoError() {
            rewardVideoAd = null;
            if (listener != null) {
                // A playback failure is reported as a load failure with reason "show error", so
                // the managers schedule a reload of this unit.
                listener.onLoadFailed(CsjRewardAd.this, "show error");
            }
        }

        @Override
        public void onVideoComplete() {
            // Clearing here makes isReady false as soon as the video ends, before the user closes
            // it.
            rewardVideoAd = null;
        }

        @Override
        public void onRewardVerify(
                boolean isVerified, int rewardType, String rewardName, int rewardAmount, String extraJson) {
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            // Only an arrival the network marks valid is forwarded as a reward.
            if(isRewardValid && listener != null) {
                listener.onRewarded(CsjRewardAd.this);
            }
        }
    };
}
