package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Stand-in for the second ad network's banner (ad services are not rebuilt): the view is a plain
 * solid-colour placeholder.
 */
public class UnifiedBannerView extends View {
    private final String placementId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(33, 150, 243));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(320, widthMeasureSpec), resolveSize(50, heightMeasureSpec));
    }

    /**
     * Empty here, so the banner never refreshes; the library reloads it at this interval in
     * seconds.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTAdSdk.load(placementId, listener::onNoAD, listener::onADReceive);
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
