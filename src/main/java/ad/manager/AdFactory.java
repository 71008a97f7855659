/*
 * Per-network factory: initializes that network's SDK and builds banner, interstitial and reward
 * units for a code id.
 */
package ad.manager;

import android.content.Context;

abstract class AdFactory {
    abstract void initSdk(Context context);

    abstract DisplayableAd createBanner(String codeId);
    abstract InterstitialAd createInterstitial(String codeId);
    abstract RewardAd createRewardVideo(String codeId);
}
