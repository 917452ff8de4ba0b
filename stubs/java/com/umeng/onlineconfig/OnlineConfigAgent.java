package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Stand-in for the Umeng online configuration SDK's OnlineConfigAgent, which serves values set on
 * the Umeng servers. No remote values exist here, so every parameter is unset and reads as "", as
 * the SDK answers for a parameter it does not have.
 */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent sInstance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return sInstance;
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
