package com.xiaomi.market.sdk;

/**
 * Stand-in for the Xiaomi app store SDK's XiaomiUpdateListener: the answer of an update check.
 * updateStatus is 0 for an update (described by updateInfo), 1 for none, 2 for not on Wi-Fi, 3
 * for no network, 4 and 5 for a failed check.
 */
public interface XiaomiUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
