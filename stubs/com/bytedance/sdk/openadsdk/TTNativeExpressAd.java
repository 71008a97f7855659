package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the first network's express banner (ad services are not rebuilt): its view is a
 * plain solid-colour placeholder of the requested size. A tap on it stands for the user picking a
 * reason in the network's dislike prompt.
 */
public final class TTNativeExpressAd {
    private final View view;
    private final int width;
    private final int height;
    private ExpressAdInteractionListener interactionListener;

    TTNativeExpressAd(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        view = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
            }
        };
        view.setBackgroundColor(Color.rgb(255, 152, 0));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Empty in this stub, so a banner never rotates; the library uses this interval for carousel
     * ads.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        view.setOnClickListener(clicked -> callback.onSelected(0, "不感兴趣", false));
    }

    /**
     * Render here never reports onRenderFail, which the library can send.
     */
    public void render() {
        TTAdSdk.post(() -> {
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, width, height);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }
}
