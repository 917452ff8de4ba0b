package com.xiaomi.market.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Xiaomi app store SDK's XiaomiUpdateAgent. The SDK asks the store whether a
 * newer version exists; this stand-in asks nobody and knows no newer version, so update() answers
 * the listener with status 1 (no update), posted to the main thread as the SDK answers after its
 * check. Only setNextAnswer, which a test calls, can make the next check answer otherwise. It
 * never shows its own dialog and never downloads anything.
 */
public class XiaomiUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;

    private static XiaomiUpdateListener sListener;
    private static int sNextStatus = STATUS_NO_UPDATE;
    private static UpdateResponse sNextResponse;

    /** There is no network check here, so the network type changes nothing. */
    public static void setCheckUpdateOnlyWifi(boolean onlyWifi) {
    }

    /** The stand-in never shows its own update dialog, whatever this says. */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(XiaomiUpdateListener listener) {
        sListener = listener;
    }

    /**
     * Sets the answer of the next update() only, for a test; later checks answer "no update"
     * again.
     */
    public static void setNextAnswer(int updateStatus, UpdateResponse updateInfo) {
        sNextStatus = updateStatus;
        sNextResponse = updateInfo;
    }

    public static void update(Context context) {
        final XiaomiUpdateListener listener = sListener;
        final int status = sNextStatus;
        final UpdateResponse response = sNextResponse;
        sNextStatus = STATUS_NO_UPDATE;
        sNextResponse = null;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(status, response);
            }
        });
    }

    /** Would download the update that a check found; with no store there is nothing to fetch. */
    public static void arrange() {
    }
}
