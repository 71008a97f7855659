package com.tencent.ysdk.framework.common;

/**
 * Stand-in for the sign-in SDK's platform list (not rebuilt): only the guest platform is used.
 */
public enum ePlatform {
    Guest
}
