/*
 * Base for reward video units: like the interstitial base, but its listener also receives
 * onRewarded when a reward is granted.
 */
package ad.manager;

import android.app.Activity;

abstract class RewardAd extends AdUnit {
    public RewardAd(String codeId) {
        super(codeId);
    }

    public RewardListener listener;

    abstract void show(Activity context);

    public interface RewardListener extends Listener {
        void onShown(AdUnit adUnit);
        void onClosed(AdUnit adUnit);
        void onRewarded(AdUnit adUnit);
    }
}
