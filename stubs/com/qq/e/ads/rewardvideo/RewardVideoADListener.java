package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Stand-in for the second ad network's rewarded video listener (ad services are not rebuilt).
 */
public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onError(AdError error);

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> extra);

    void onADClick();

    void onVideoComplete();

    void onADClose();
}
