/*
 * Keeps a pool of interstitial units and shows them one at a time, oldest ready first.
 * addAdConfigs builds each unit through the factory registered for its config's className and
 * wires it to the shared loadCallback. loadAll starts every unit loading. showNext shows the head
 * of readyAds, or, when none is ready, sets pendingShow and reloads so that the next onLoaded
 * shows one. A closed ad triggers loadAll, and a failed load is retried 30 seconds later on the
 * main thread. currentActivity, updated by each loadAll and showNext, is the activity those later
 * callbacks use.
 */
package ad.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告链管理 (按顺序展示广告链中的多个广告)
 */
public class AdChainManager {
    private final List<InterstitialAd> interstitialAds = new ArrayList<>();
    /**
     * Loaded units waiting to be shown, in arrival order; showNext always takes index 0.
     */
    private final List<InterstitialAd> readyAds = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity currentActivity;
    public boolean pendingShow = false;

    /**
     * The holder class is initialized on the first call, so the single instance is created lazily.
     */
    public static AdChainManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final AdChainManager instance = new AdChainManager();
    }

    public void addAdConfigs(List<AdManager.AdConfig> adConfigs) {
        for(AdManager.AdConfig adConfig: adConfigs) {
            AdFactory factory = AdManager.getInstance().adapters.get(adConfig.className);
            if(factory != null) {
                InterstitialAd ad = factory.createInterstitial(adConfig.param);
                ad.listener = loadCallback;
                interstitialAds.add(ad);
            }
        }
    }

    public boolean hasReadyAd() {
        return !readyAds.isEmpty();
    }

    public void loadAll(Activity context) {
        currentActivity = context;
        for(InterstitialAd ad: interstitialAds) {
            ad.load(context);
        }
    }

    public void showNext(Activity context) {
        currentActivity = context;
        if(hasReadyAd()) {
            pendingShow = false;
            InterstitialAd ad = readyAds.get(0);
            ad.show(context);
            // A unit comes back into this list only through a later onLoaded.
            readyAds.remove(ad);
        } else {
            pendingShow = true;
            loadAll(context);
        }
    }

    private final InterstitialAd.InterstitialListener loadCallback = new InterstitialAd.InterstitialListener() {
        @Override
        public void onShown(AdUnit adUnit) {

        }

        @Override
        public void onClosed(AdUnit adUnit) {
            loadAll(currentActivity);
        }

        @Override
        public void onLoaded(AdUnit adUnit) {
            // A unit reloaded while it waits in the list keeps its one entry.
            if(!readyAds.contains(adUnit)) {
                readyAds.add((InterstitialAd) adUnit);
            }
            // After the add, a size of 1 means this is the only ready unit, so with a show pending
            // it is shown at once; a second unit loading next sees size 2 and just waits.
            if(readyAds.size() <= 1 && pendingShow) {
                showNext(currentActivity);
            }
        }

        @Override
        public void onLoadFailed(AdUnit adUnit, String reason) {
            handler.postDelayed(() -> retryLoad(adUnit), 30_000);
        }

        private void retryLoad(AdUnit adUnit) {
            adUnit.load(currentActivity);
        }
    };
}
