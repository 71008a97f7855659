/*
 * Robolectric tests for the three ad managers: AdRotator for banners, AdChainManager for
 * interstitials and RewardAdManager for rewarded videos. The tests drive them against SDK classes
 * whose static noFill switches make loads fail. Outcomes are checked by counting log lines per
 * tag, by inspecting the banner container and by recording the reward listener's calls in order.
 * setUp empties the singleton managers, builds AppActivity, initialises ChannelManager and drains
 * the main looper. Rotation periods and 30-second retries are reached by advancing the paused main
 * looper's clock with idleFor.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;

import app.channel.antiaddict.ChannelManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private AppActivity activity;
    /**
     * Listener calls in arrival order; the tests compare the whole list, so order and count both
     * matter.
     */
    private final List<String> rewardEvents = new ArrayList<>();

    /** The managers are process-wide singletons: each test starts them empty, as a new process would. */
    private static void reset(Object manager) throws IllegalAccessException {
        // getDeclaredFields covers only the class's own fields, not inherited ones. Only
        // collections, maps and primitive booleans are reset; other fields keep their values, and
        // setUp overwrites listener itself.
        for (Field field : manager.getClass().getDeclaredFields()) {
            // Needed to read and write fields that are not public.
            field.setAccessible(true);
            Object value = field.get(manager);
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (field.getType() == boolean.class) {
                field.setBoolean(manager, false);
            }
        }
    }

    @Before
    public void setUp() throws IllegalAccessException {
        // The managers are emptied before the activity is built, so whatever the setup below
        // registers lands in empty managers.
        for (Object manager : new Object[]{AdManager.getInstance(), AdRotator.getInstance(),
                AdChainManager.getInstance(), RewardAdManager.getInstance()}) {
            reset(manager);
        }
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The login callback is a no-op because these tests never look at logins.
        ChannelManager.SingletonHolder.instance.init(activity, () -> { });
        RewardAdManager.getInstance().listener = new RewardAdManager.RewardAdManagerListener() {
            @Override
            public void onRewarded() {
                rewardEvents.add("rewarded");
            }

            @Override
            public void onAllFailed() {
                rewardEvents.add("all failed");
            }

            @Override
            public void onClosed() {
                rewardEvents.add("closed");
            }
        };
        // Runs the work posted during setup, so every test starts with initialisation finished.
        idle();
    }

    @After
    public void fillAgain() {
        // noFill is static, so it is switched back after every test; a test that fails midway
        // cannot leave later tests without fill.
        noFill(false);
    }

    private static void noFill(boolean noFill) {
        // Both networks are switched together, so loads either all fail or all fill.
        TTAdSdk.noFill = noFill;
        GDTAdSdk.noFill = noFill;
    }

    private static void idle() {
        // idle runs only tasks that are already due; idleFor below advances the clock, so delayed
        // retries and rotations run as well.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static long logCount(String tag, String prefix) {
        // Counts the log lines under the tag whose message starts with the prefix, so repeated
        // loads and shows can be counted exactly.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(prefix)).count();
    }

    private FrameLayout bannerContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Looks the container up inside the content view; it is null until a banner has first been
        // added (see failedBannerLoadIsRetriedAfterThirtySeconds).
        return content.findViewById(LayoutIds.layoutId);
    }

    @Test
    public void initStartsBothNetworks() {
        assertTrue(AdManager.getInstance().adapters.get(CsjAdapter.class.getName()) instanceof CsjAdapter);
        assertTrue(AdManager.getInstance().adapters.get(UnionAdFactory.class.getName()) instanceof UnionAdFactory);
        // A count of exactly 1 shows each SDK was initialised once during setUp.
        assertEquals(1, logCount("TTAdSdk", "init appId=YOUR_CSJ_APP_ID"));
        assertEquals(1, logCount("GDTAdSdk", "init appId=YOUR_GDT_APP_ID"));
        assertEquals(1, logCount("CsjAdManager", "CSJ SDK初始化成功"));
    }

    @Test
    public void bannersRotateAtTheBottomEveryFiveMinutes() {
        AdRotator rotator = AdRotator.getInstance();
        rotator.showNextAd(activity);
        // The flag is set by showNextAd and cleared only when a load completes on the looper.
        assertTrue(rotator.waitingForAds);
        idle();
        assertFalse(rotator.waitingForAds);
        FrameLayout container = bannerContainer();
        assertEquals(1, container.getChildCount());
        assertFalse("the first network's banner loaded first", container.getChildAt(0) instanceof UnifiedBannerView);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A measure and layout pass at 480 by 800 gives the views real positions for the check
        // below.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        // The container's top plus the child's bottom is the banner's bottom edge in content
        // coordinates; on an 800-pixel screen it must be 800.
        assertEquals("the banner sits at the bottom", 800, container.getTop() + container.getChildAt(0).getBottom());

        idleFor(Duration.ofMinutes(5));
        // Rotation reuses the same container and swaps its one child, now the other network's
        // banner.
        assertEquals(container, bannerContainer());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void rotationStopsOnceTheActivityFinishes() {
        AdRotator.getInstance().showNextAd(activity);
        idle();
        long loads = logCount("CsjBannerAd", "横幅广告加载成功");
        activity.finish();
        // Eleven minutes covers two five-minute rotations; the unchanged load count shows none ran
        // after finish.
        idleFor(Duration.ofMinutes(11));
        assertEquals(loads, logCount("CsjBannerAd", "横幅广告加载成功"));
    }

    @Test
    public void dislikedBannerIsRemovedAfterItsUnitReloads() {
        AdRotator.getInstance().showNextAd(activity);
        idle();
        View shown = bannerContainer().getChildAt(0);
        // Reloads every unit while the earlier banner is still on screen.
        AdRotator.getInstance().loadAll(activity);
        idle();
        // The banner shown before the reload must still empty the container when clicked, although
        // its unit has since loaded a new one.
        shown.performClick();
        assertEquals(0, bannerContainer().getChildCount());
    }

    @Test
    public void failedBannerLoadIsRetriedAfterThirtySeconds() {
        noFill(true);
        AdRotator.getInstance().showNextAd(activity);
        idle();
        // With no fill nothing was added, so the container does not exist yet.
        assertEquals(null, bannerContainer());
        noFill(false);
        idleFor(Duration.ofSeconds(30));
        assertEquals(1, bannerContainer().getChildCount());
    }

    @Test
    public void interstitialChainShowsFirstLoadedAndReloadsOnClose() {
        AdChainManager chain = AdChainManager.getInstance();
        chain.showNext(activity);
        assertTrue(chain.pendingShow);
        // Draining the looper lets a load finish, and the fake ad then shows and closes right
        // away.
        idle();
        assertFalse(chain.pendingShow);
        assertEquals(1, logCount("CsjInterstitialAd", "播放插屏广告"));
        assertEquals(1, logCount("CsjInterstitialAd", "关闭插屏广告"));
        // One load at the start plus one after the close gives 2 for each network.
        assertEquals("closing loads every unit again", 2, logCount("CsjInterstitialAd", "插屏广告加载成功"));
        assertEquals(2, logCount("UnionInterstitialAd", "插屏广告加载成功"));

        chain.showNext(activity);
        // The second call finds an already loaded unit, so nothing is left pending.
        assertFalse("a ready ad shows at once", chain.pendingShow);
        idle();
        assertEquals(1, logCount("UnionInterstitialAd", "播放插屏广告"));
    }

    @Test
    public void failedInterstitialLoadIsRetriedAfterThirtySeconds() {
        noFill(true);
        AdChainManager.getInstance().showNext(activity);
        idle();
        // One failure per network, 1 + 1 = 2.
        assertEquals(2, logCount("CsjInterstitialAd", "插屏广告加载失败") + logCount("UnionInterstitialAd", "插屏广告加载失败"));
        noFill(false);
        idleFor(Duration.ofSeconds(30));
        assertEquals(1, logCount("CsjInterstitialAd", "播放插屏广告"));
    }

    @Test
    public void rewardedVideoRewardsThenCloses() {
        RewardAdManager.getInstance().showNext(activity);
        idle();
        // The reward must be reported before the close.
        assertEquals(List.of("rewarded", "closed"), rewardEvents);
        assertEquals("closing loads every unit again", 2, logCount("CsjRewardedAd", "激励广告加载成功"));
    }

    /** A close reloads every unit, while the other loaded units wait to be shown. */
    @Test
    public void everyShowAfterACloseShowsAnAd() {
        AdChainManager chain = AdChainManager.getInstance();
        RewardAdManager rewards = RewardAdManager.getInstance();
        chain.showNext(activity);
        rewards.showNext(activity);
        idle();
        for (int i = 0; i < 3; i++) {
            chain.showNext(activity);
            rewards.showNext(activity);
        }
        idle();
        // One show before the loop plus three in it gives 4, counted across both networks.
        assertEquals(4, logCount("CsjInterstitialAd", "播放插屏广告") + logCount("UnionInterstitialAd", "播放插屏广告"));
        assertEquals(4, Collections.frequency(rewardEvents, "rewarded"));
    }

    @Test
    public void rewardedVideoReportsAllFailedThenRetries() {
        noFill(true);
        RewardAdManager.getInstance().showNext(activity);
        idle();
        // The failure is reported once, and the show request stays open for the retry.
        assertEquals(List.of("all failed"), rewardEvents);
        noFill(false);
        idleFor(Duration.ofSeconds(30));
        // After the 30-second retry fills, the same request completes without a new call to
        // showNext.
        assertEquals(List.of("all failed", "rewarded", "closed"), rewardEvents);
    }

    @Test
    public void configWithoutFactoryIsSkipped() {
        // The adapter name has no registered factory; each manager must skip the config, and the
        // rewarded show below still works with the units set up at init.
        List<AdManager.AdConfig> configs = List.of(new AdManager.AdConfig("missing.Adapter", "SLOT"));
        AdRotator.getInstance().loadAds(configs);
        AdChainManager.getInstance().addAdConfigs(configs);
        RewardAdManager.getInstance().addAdConfigs(configs);
        RewardAdManager.getInstance().showNext(activity);
        idle();
        assertEquals(List.of("rewarded", "closed"), rewardEvents);
    }
}
