package com.tencent.ysdk.module.antiaddiction.model;

/**
 * Stand-in for the anti-addiction SDK's notice (not rebuilt): ret 0 is a valid notice, type says
 * how to show it (1 and 2 an alert, 3 a web page at url).
 */
public class AntiAddictRet {
    public int ret;
    public int type;
    public String title;
    public String content;
    public String url;

    @Override
    public String toString() {
        return "AntiAddictRet{ret=" + ret + ", type=" + type + ", title=" + title + "}";
    }
}
