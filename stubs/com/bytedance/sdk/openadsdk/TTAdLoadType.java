package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the first ad network's load types (ad services are not rebuilt).
 */
public enum TTAdLoadType {
    LOAD
}
