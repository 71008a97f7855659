package com.tencent.ysdk.module.user;

/**
 * Stand-in for the sign-in SDK's relation result (not rebuilt).
 */
public class UserRelationRet {
}
