/*
 * Base for interstitial units: adds show and a listener that also hears when the ad is shown and
 * closed.
 */
package ad.manager;

import android.app.Activity;

abstract class InterstitialAd extends AdUnit {
    public InterstitialAd(String codeId) {
        super(codeId);
    }

    public InterstitialListener listener;

    abstract void show(Activity context);

    public interface InterstitialListener extends Listener {
        void onShown(AdUnit adUnit);
        void onClosed(AdUnit adUnit);
    }
}
