/*
 * Wraps a RewardVideoAD as a RewardAd. load creates the SDK object once and reloads it on later
 * calls, and show plays it only when isReady holds. Load success, show, reward and close are
 * passed straight to the listener. An error or a close nulls the stored object before notifying,
 * so the following load builds a new one.
 */
package ad.manager;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class UnionRewardedAd extends RewardAd {
    public UnionRewardedAd(String codeId) {
        super(codeId);
    }

    private RewardVideoAD rewardVideoAd;

    @Override
    public void load(Activity context) {
        if(rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(context, codeId, adListener);
        }

        rewardVideoAd.loadAD();
    }

    @Override
    public void show(Activity context) {
        if(isReady()) {
            rewardVideoAd.showAD(context);
        }
    }

    boolean isReady() {
        // Both checks are needed: the field is null after an error or close, and the SDK's own
        // isValid must also pass.
        return rewardVideoAd != null && rewardVideoAd.isValid();
    }

    private final RewardVideoADListener adListener = new RewardVideoADListener() {
        @Override
        public void onADLoad() {
            Log.d("UnionRewardedAd", "激励广告加载成功");
            if(listener != null) {
                listener.onLoaded(UnionRewardedAd.this);
            }
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onError(AdError error) {
            Log.d("UnionRewardedAd", "激励广告加载失败 - " + error.getErrorCode() + ":" + error.getErrorMsg());
            rewardVideoAd = null;
            if (listener != null) {
                listener.onLoadFailed(UnionRewardedAd.this, error.getErrorMsg());
            }
        }

        @Override
        public void onADShow() {
            Log.d("UnionRewardedAd", "播放激励广告");
            if(listener != null) {
                listener.onShown(UnionRewardedAd.this);
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward(Map<String, Object> rewardInfo) {
            // rewardInfo is not inspected; every onReward call is forwarded as a reward.
            if(listener != null) {
                listener.onRewarded(UnionRewardedAd.this);
            }
        }

        @Override
        public void onADClick() { }

        @Override
        public void onVideoComplete() { }

        @Override
        public void onADClose() {
            Log.d("UnionRewardedAd", "关闭激励广告");
            // Cleared before onClosed because the manager's close handler reloads every unit.
            rewardVideoAd = null;
            if(listener != null) {
                listener.onClosed(UnionRewardedAd.this);
            }
        }
    };
}
