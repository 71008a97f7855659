/*
 * Full-screen video interstitial unit for CSJ. load requests one ad, and a successful callback
 * stores it in interstitialAd and tells the listener. show plays the ad only while isReady holds,
 * and it attaches the interaction listener first so that show and close events reach the listener.
 * interstitialAd is cleared on a load error, on close and when the video completes, so a loaded ad
 * can be shown once and then needs a new load.
 */
package ad.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class CsjInterstitialAd extends InterstitialAd {
    private TTFullScreenVideoAd interstitialAd;
    private final TTAdNative.FullScreenVideoAdListener loadListener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("CsjInterstitialAd", "插屏广告加载失败 - " + code + ":" + message);

            // Clearing here makes isReady false after a failed reload, even if an earlier ad was
            // still held.
            interstitialAd = null;

            if (CsjInterstitialAd.this.listener != null) {
                CsjInterstitialAd.this.listener.onLoadFailed(CsjInterstitialAd.this, message);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            Log.d("CsjInterstitialAd", "插屏广告加载成功 - " + ad);

            interstitialAd = ad;

            if (CsjInterstitialAd.this.listener != null) {
                CsjInterstitialAd.this.listener.onLoaded(CsjInterstitialAd.this);
            }
        }

        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }

        // 缓存完成
        @Override
        public void onFullScreenVideoCached() {
        }
    };
    private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            Log.d("CsjInterstitialAd", "播放插屏广告");

            if (CsjInterstitialAd.this.listener != null) {
                CsjInterstitialAd.this.listener.onShown(CsjInterstitialAd.this);
            }
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
            Log.d("CsjInterstitialAd", "关闭插屏广告");

            // Cleared before onClosed, so a listener that checks isReady or reloads from that
            // callback sees no ready ad.
            interstitialAd = null;

            if (CsjInterstitialAd.this.listener != null) {
                CsjInterstitialAd.this.listener.onClosed(CsjInterstitialAd.this);
            }
        }

        @Override
        public void onVideoComplete() {
            // Completion also clears the ad, so isReady turns false even before the close callback
            // arrives.
            interstitialAd = null;
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    public CsjInterstitialAd(String codeId) {
        super(codeId);
    }

    @Override
    public void load(Activity activity) {
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The request is made with the application context rather than the activity that was
        // passed in.
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        //请求广告，调用loadFullScreenVideoAd异步请求广告，结果回调在onFullScreenVideoAdLoad中
        ttAdNative.loadFullScreenVideoAd(adSlot, loadListener);
    }

    /**
     * True from a successful load until the ad is closed, its video completes, or a later load
     * fails.
     */
    boolean isReady() {
        return this.interstitialAd != null;
    }

    @Override
    public void show(Activity activity) {
        // With no loaded ad this call does nothing, and no listener callback fires.
        if (isReady()) {
            // 广告互动监听
            interstitialAd.setFullScreenVideoAdInteractionListener(interactionListener);
            interstitialAd.showFullScreenVideoAd(activity);
        }
    }
}
