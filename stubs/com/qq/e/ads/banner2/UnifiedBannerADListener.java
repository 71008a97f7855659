package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the second ad network's banner listener (ad services are not rebuilt).
 */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADClosed();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();
}
