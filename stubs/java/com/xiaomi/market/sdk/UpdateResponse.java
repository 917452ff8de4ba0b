package com.xiaomi.market.sdk;

/**
 * Stand-in for the Xiaomi app store SDK's UpdateResponse: the newer version that a check found.
 */
public class UpdateResponse {
    public String versionName;
    public String updateLog;
    /** Size of the apk in bytes. */
    public long apkSize;
}
