/*
 * Wraps a UnifiedInterstitialAD as an InterstitialAd. load creates the SDK object once and reuses
 * it for further loads, and show plays it only when isReady holds. Success is reported on render
 * success rather than on receipt. Each failure path (no ad, render failure) and a close destroy
 * the object and null it before notifying the listener, so the next load builds a fresh one.
 */
package ad.manager;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class UnionInterstitialAd extends InterstitialAd {
    public UnionInterstitialAd(String codeId) {
        super(codeId);
    }

    private UnifiedInterstitialAD interstitialAd;

    @Override
    public void load(Activity context) {
        if(interstitialAd == null) {
            interstitialAd = new UnifiedInterstitialAD(context, codeId, adListener);
        }

        interstitialAd.loadAD();
    }

    @Override
    public void show(Activity context) {
        // A null or no-longer-valid ad is skipped without any callback, so neither onShown nor
        // onClosed follows.
        if(isReady()) {
            interstitialAd.show(context);
        }
    }

    boolean isReady() {
        return interstitialAd != null && interstitialAd.isValid();
    }

    private final UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {

        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError error) {
            Log.d("UnionInterstitialAd", "插屏广告加载失败 - " + error.getErrorCode() + ":" + error.getErrorMsg());
            // Destroyed and nulled first, so a retry scheduled by a manager creates a new SDK
            // object in load.
            interstitialAd.destroy();
            interstitialAd = null;
            if(listener != null) {
                listener.onLoadFailed(UnionInterstitialAd.this, error.getErrorMsg());
            }
        }

        @Override
        public void onADOpened() {
            Log.d("UnionInterstitialAd", "播放插屏广告");
            if(listener != null) {
                listener.onShown(UnionInterstitialAd.this);
            }
        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADClicked() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADClosed() {
            Log.d("UnionInterstitialAd", "关闭插屏广告");
            // Nulled before onClosed, so the reload a manager starts from that callback builds a
            // new ad.
            interstitialAd.destroy();
            interstitialAd = null;
            if(listener != null) {
                listener.onClosed(UnionInterstitialAd.this);
            }
        }

        @Override
        public void onRenderSuccess() {
            Log.d("UnionInterstitialAd", "插屏广告加载成功 - ");
            if(listener != null) {
                listener.onLoaded(UnionInterstitialAd.this);
            }
        }

        @Override
        public void onRenderFail() {
            Log.d("UnionInterstitialAd", "插屏广告加载失败");
            interstitialAd.destroy();
            interstitialAd = null;
            if(listener != null) {
                listener.onLoadFailed(UnionInterstitialAd.this, "render fail");
            }
        }
    };
}
