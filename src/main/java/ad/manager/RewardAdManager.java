/*
 * Manages reward video units the same way as the interstitial chain, and also reports outcomes to
 * a single RewardAdManagerListener. Units come from the factory registered for each config's
 * className and share loadCallback. showNext shows the oldest ready unit, or sets pendingShow and
 * loads all units. Per-unit rewards and closes are forwarded to listener, and a close also reloads
 * every unit. Failed loads are tracked in failedAds so that a waiting show can be told when
 * nothing can load.
 */
package ad.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励广告管理
 */
public class RewardAdManager {
    private final List<RewardAd> allAds = new ArrayList<>();
    private final List<RewardAd> readyAds = new ArrayList<>();
    /**
     * Failures recorded since the last all-failed report; entries are cleared only by that report.
     */
    private final List<RewardAd> failedAds = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;

    public boolean pendingShow = false;

    public static RewardAdManager getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final RewardAdManager instance = new RewardAdManager();
    }

    public void addAdConfigs(List<AdManager.AdConfig> adConfigs) {
        for(AdManager.AdConfig adConfig: adConfigs) {
            AdFactory factory = AdManager.getInstance().adapters.get(adConfig.className);
            if(factory != null) {
                RewardAd ad = factory.createRewardVideo(adConfig.param);
                ad.listener = loadCallback;
                allAds.add(ad);
            }
        }
    }

    public boolean hasReadyAd() {
        return !readyAds.isEmpty();
    }

    public void loadAll(Activity context) {
        activity = context;
        for(RewardAd ad: allAds) {
            ad.load(context);
        }
    }

    public void showNext(Activity context) {
        activity = context;
        if(hasReadyAd()) {
            pendingShow = false;
            RewardAd ad = readyAds.get(0);
            ad.show(context);
            // The shown unit leaves the ready list right away and returns only through a later
            // onLoaded.
            readyAds.remove(ad);
        } else {
            pendingShow = true;
            loadAll(context);
        }
    }

    public RewardAdManagerListener listener;

    public interface RewardAdManagerListener {
        /**
         * 奖励
         */
        void onRewarded();

        /**
         * 所有广告都加载失败
         */
        void onAllFailed();

        /**
         * 广告关闭
         */
        void onClosed();
    }

    private final RewardAd.RewardListener loadCallback = new RewardAd.RewardListener() {
        @Override
        public void onShown(AdUnit adUnit) {

        }

        @Override
        public void onClosed(AdUnit adUnit) {
            if(listener != null) {
                // The app is told first, then all units reload so the next show has an ad
                // available.
                listener.onClosed();
            }
            loadAll(activity);
        }

        @Override
        public void onLoaded(AdUnit adUnit) {
            // A unit reloaded while it waits in the list keeps its one entry.
            if(!readyAds.contains(adUnit)) {
                readyAds.add((RewardAd) adUnit);
            }
            if(readyAds.size() <= 1 && pendingShow) {
                showNext(activity);
            }
        }

        @Override
        public void onLoadFailed(AdUnit adUnit, String reason) {
            failedAds.add((RewardAd) adUnit);
            // Example: 3 units with 1 ready and 2 failed gives 2 + 1 >= 3, so with a show pending
            // onAllFailed fires. pendingShow stays true, so a later onLoaded still shows an ad.
            if(failedAds.size() + readyAds.size() >= allAds.size() && pendingShow) {
                failedAds.clear();
                if(listener != null) {
                    listener.onAllFailed();
                }
            }
            // Retried after 30,000 ms on the main looper, whether or not the all-failed report
            // fired.
            handler.postDelayed(() -> retryLoad(adUnit), 30_000);
        }

        @Override
        public void onRewarded(AdUnit adUnit) {
            if(listener != null) {
                listener.onRewarded();
            }
        }

        private void retryLoad(AdUnit adUnit) {
            adUnit.load(activity);
        }
    };
}
