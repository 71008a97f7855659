package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * Stand-in for the sign-in SDK's login result (not rebuilt): flag 0 is a successful login.
 */
public class UserLoginRet {
    public int flag;
    public ePlatform platform;

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + "}";
    }
}
