package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's SpeechError: why a speaking session ended early.
 */
public class SpeechError extends Exception {
    /**
     * Unlike the SDK's SpeechError, the code survives only inside the message text, as there is no
     * getErrorCode to read it back.
     */
    public SpeechError(int errorCode, String description) {
        super(errorCode + ": " + description);
    }
}
