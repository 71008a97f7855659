package com.tencent.ysdk.module.user;

/**
 * Stand-in for the sign-in SDK's wake-up result (not rebuilt).
 */
public class WakeupRet {
}
