/*
 * Factory for CSJ ad units and for the SDK setup they depend on. initSdk has to run before any
 * unit loads, because every load asks TTAdSdk for its ad manager. Each create method returns a
 * new, unloaded unit for the given slot code id.
 */
package ad.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class CsjAdapter extends AdFactory {
    @Override
    public DisplayableAd createBanner(String codeId) {
        return new CsjBannerAd(codeId);
    }

    @Override
    public InterstitialAd createInterstitial(String codeId) {
        return new CsjInterstitialAd(codeId);
    }

    @Override
    public RewardAd createRewardVideo(String codeId) {
        return new CsjRewardAd(codeId);
    }

    @Override
    public void initSdk(Context context) {
        // SDK logging follows the app's debuggable flag, so builds that are not debuggable run
        // with SDK debug off.
        boolean isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(isDebug) //可调试构建时打开SDK日志
                .directDownloadNetworkType(4, 5, 6) //允许直接下载的网络状态集合
                .supportMultiProcess(false) // 不支持多进程
                .build();
        TTAdSdk.init(context, config);
        // Start reports success or failure only to the log, so AdManager sees no error from this
        // call.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d("CsjAdManager", "CSJ SDK初始化成功");
            }

            @Override
            public void fail(int code, String msg) {
                Log.d("CsjAdManager", "CSJ SDK初始化失败 - " + code + ":" + msg);
            }
        });
    }
}
