package ad.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播
 */
public class AdRotator {
    // activity used by asynchronous load callbacks
    private Activity activity;

    private final List<DisplayableAd> pendingAds = new ArrayList<>(), // load pending
                                      readyAds = new ArrayList<>(); // load complete
    private final Handler handler = new Handler(Looper.getMainLooper()); // retries and rotation

    /**
     * One listener is shared by every banner. It queues loaded ads and reschedules failed ones.
     */
    private final AdUnit.Listener listener = new AdUnit.Listener() {
        private void loadUnit(AdUnit ad) {
            ad.load(activity);
        }

        @Override
        public void onLoaded(AdUnit ad) {
            // The cast holds because loadAds attaches this listener only to DisplayableAd
            // instances.
            readyAds.add((DisplayableAd) ad);
            // 第一个广告加载成功即展示
            if (readyAds.size() <= 1 && waitingForAds) {
                showNextAd(activity);
            }
        }

        @Override
        public void onLoadFailed(final AdUnit ad, String error) {
            // A failed unit reloads after 30000 ms with whichever activity was stored last. It
            // retries on every failure, with no limit.
            handler.postDelayed(() -> loadUnit(ad), 30000);
        }
    };
    /**
     * Set when showNextAd finds nothing ready, so the next successful load shows at once.
     */
    public boolean waitingForAds = false;

    // get unique instance
    public static AdRotator getInstance() {
        return SingletonHolder.instance;
    }

    // lazy holder singleton
    private static final class SingletonHolder {
        /**
         * The instance holds the last activity it was given, hence the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        public static final AdRotator instance = new AdRotator();
    }

    /**
     * 添加待加载的广告，并注册加载回调
     * @param configs 广告配置
     */
    public void loadAds(List<AdManager.AdConfig> configs) {
        for (AdManager.AdConfig config : configs) {
            // Configs whose adapter initAdapters did not register are skipped without notice.
            AdFactory factory = AdManager.getInstance().adapters.get(config.className);
            if (factory == null) {
                continue;
            }
            // adapter may produce different type of ads
            DisplayableAd ad = factory.createBanner(config.param);
            ad.listener = listener;
            // Ads only join pendingAds here. They load when loadAll or showNextAd runs.
            pendingAds.add(ad);
        }
    }

    /**
     * 是否存在已加载的广告
     * @return true/false
     */
    public boolean hasReadyAds() {
        return !readyAds.isEmpty();
    }

    /**
     * load all pending ads
     * @param activity activity
     */
    public void loadAll(Activity activity) {
        this.activity = activity;
        // Each call loads every pending ad. Nothing in this class removes from pendingAds, so
        // shown ads get loaded again.
        for (DisplayableAd ad : pendingAds) {
            ad.load(activity);
        }
    }

    /**
     * 展示第一个广告，并将其移除，5分钟后轮播下一个
     * @param activity activity
     */
    public void showNextAd(Activity activity) {
        this.activity = activity;
        // 必须在主线程执行
        if (hasReadyAds()) {
            waitingForAds = false;
            // display ad banner
            FrameLayout root = activity.findViewById(android.R.id.content);
            // ensure ads are rotated in current banner
            FrameLayout rootBanner = root.findViewById(LayoutIds.layoutId);
            // The container is found again by id, so each rotation replaces the banner instead of
            // stacking new containers.
            if (rootBanner == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
                rootBanner = new FrameLayout(activity);
                rootBanner.setId(LayoutIds.layoutId);
                root.addView(rootBanner, lp);
            }
            rootBanner.removeAllViews();

            // take the first ad out and show it
            DisplayableAd ad = readyAds.get(0);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            rootBanner.addView(ad.createView(activity), lp);
            // The shown ad leaves readyAds. It comes back only after loading again and reaching
            // onLoaded.
            readyAds.remove(ad);

            // move next ad 5 minutes later
            handler.postDelayed(() -> advance(activity), 300000);
        } else {
            // set waiting mark
            waitingForAds = true;
            // With nothing ready, this marks waiting and loads all pending ads. The first onLoaded
            // then calls showNextAd.
            loadAll(activity);
        }
    }

    /**
     * Posted on the main-looper handler, so rotation stays on the main thread. It ends once the
     * activity is finishing or destroyed.
     */
    private void advance(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showNextAd(activity);
    }
}
