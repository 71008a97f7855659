/*
 * Factory for the com.qq.e ad SDK: initSdk initializes GDTAdSdk with the app id and logs the
 * result, and each create method wraps a code id in the matching new banner, interstitial or
 * reward unit.
 */
package ad.manager;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

public class UnionAdFactory extends AdFactory {
    @Override
    public void initSdk(Context context) {
        GDTAdSdk.init(context, "YOUR_GDT_APP_ID");
        Log.d("UnionAdManager", "优量汇SDK初始化成功");
    }

    @Override
    public DisplayableAd createBanner(String codeId) {
        return new UnionBannerAd(codeId);
    }

    @Override
    public InterstitialAd createInterstitial(String codeId) {
        return new UnionInterstitialAd(codeId);
    }

    @Override
    public RewardAd createRewardVideo(String codeId) {
        return new UnionRewardedAd(codeId);
    }
}
