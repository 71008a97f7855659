/*
 * Banner unit backed by a CSJ express ad. load requests a banner, and loadListener keeps the first
 * returned ad in bannerAd and reports to the assigned listener. createView then renders that ad
 * and returns its view. bannerAd is shared state: a later load replaces it, and a load error or a
 * render failure clears it. createView therefore belongs between a successful onLoaded and the
 * next load.
 */
package ad.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class CsjBannerAd extends DisplayableAd {
    private TTNativeExpressAd bannerAd;
    private final TTAdNative.NativeExpressAdListener loadListener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d("CsjBannerAd", "横幅广告加载失败 - " + code + ":" + message);

            // Cleared so that a failed reload does not leave an earlier ad behind to be shown.
            bannerAd = null;

            if (CsjBannerAd.this.listener != null) {
                CsjBannerAd.this.listener.onLoadFailed(CsjBannerAd.this, message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // An empty result is reported as a load failure, so the rotator retries this unit.
            if (ads == null || ads.isEmpty()) {
                onError(-1, "empty ad list");
                return;
            }
            // Only the first ad is kept; any further ads in the list are ignored.
            bannerAd = ads.get(0);
            // 30秒切换
            bannerAd.setSlideIntervalTime(30000);
            // The interaction listener is attached to each loaded ad, so a render failure of that
            // ad clears bannerAd.
            bannerAd.setExpressInteractionListener(interactionListener);
            Log.d("CsjBannerAd", "横幅广告加载成功 - " + bannerAd);

            if (CsjBannerAd.this.listener != null) {
                CsjBannerAd.this.listener.onLoaded(CsjBannerAd.this);
            }
        }
    };
    private final TTNativeExpressAd.ExpressAdInteractionListener interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
        }

        @Override
        public void onAdShow(View view, int type) {
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // 渲染失败
            bannerAd = null;
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
        }
    };

    public CsjBannerAd(String codeId) {
        super(codeId);
    }

    @Override
    public void load(Activity activity) {
        // Every call creates a new TTAdNative from the activity, and the result arrives
        // asynchronously in loadListener.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity);
        // Request slot for one banner with this unit's code id and an accepted express size of 320
        // by 50.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(320, 50)
                .build();
        //请求横幅广告
        ttAdNative.loadBannerExpressAd(adSlot, loadListener);
    }

    @Override
    View createView(Activity activity) {
        Log.d("CsjBannerAd", "展示横幅广告");

        // Needs a prior successful load, because bannerAd is null otherwise. The dislike callback
        // keeps the shown ad, as a reload or render failure may replace or clear bannerAd later.
        final TTNativeExpressAd shownAd = bannerAd;
        bannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Removes the express view from whichever parent holds it, such as the rotator's
                // banner container, and leaves bannerAd unchanged.
                View expressView = shownAd.getExpressAdView();
                ViewParent banner = expressView.getParent();
                // 用户选择不喜欢原因后，移除广告展示
                if (banner instanceof ViewGroup) {
                    ((ViewGroup) banner).removeView(expressView);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
        // render is called before the view is returned, so the caller attaches a view that the SDK
        // has already been asked to draw.
        bannerAd.render();
        return bannerAd.getExpressAdView();
    }
}
