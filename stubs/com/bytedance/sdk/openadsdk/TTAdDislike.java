package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the first ad network's dislike prompt (ad services are not rebuilt).
 */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
