/*
 * Wraps a UnifiedBannerView as a DisplayableAd. load builds the view on first use, with refresh
 * set to 30, and later calls reload that same view. createView hands the view back for placement.
 * A no-ad result or a close destroys and drops the view, so the next load starts from a new one.
 */
package ad.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class UnionBannerAd extends DisplayableAd {
    public UnionBannerAd(String codeId) {
        super(codeId);
    }

    private UnifiedBannerView bannerView;

    @Override
    public void load(Activity context) {
        if(bannerView == null) {
            bannerView = new UnifiedBannerView(context, codeId, bannerListener);
            bannerView.setRefresh(30);
        }
        bannerView.loadAD();
    }

    @Override
    View createView(Activity context) {
        Log.d("UnionBannerAd", "展示横幅广告");
        // Returns null before the first load and after a failure or close has dropped the view.
        return bannerView;
    }

    private final UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
        @Override
        public void onADReceive() {
            Log.d("UnionBannerAd", "横幅广告加载成功");
            if(listener != null) {
                listener.onLoaded(UnionBannerAd.this);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("UnionBannerAd", "横幅广告加载失败 - " + adError.getErrorCode() + ":" + adError.getErrorMsg());
            // Destroyed before the reference is dropped, so the SDK view is released rather than
            // just forgotten.
            bannerView.destroy();
            bannerView = null;

            if(listener != null) {
                listener.onLoadFailed(UnionBannerAd.this, adError.getErrorMsg());
            }
        }

        @Override
        public void onADClosed() {
            bannerView.destroy();
            bannerView = null;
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
    };
}
