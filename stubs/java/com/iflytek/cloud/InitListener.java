package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's InitListener: told when the speech engine is ready (code
 * 0) or failed to start.
 */
public interface InitListener {

    void onInit(int code);
}
