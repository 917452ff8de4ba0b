/*
 * Speaks text through Android's TextToSpeech and reports to a SynthesizerListener; unlike the
 * SDK's synthesizer it offers no pauseSpeaking, resumeSpeaking or destroy, so the TextToSpeech
 * engine it binds is never shut down here.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;

/**
 * Stand-in for the iFlytek speech SDK's SpeechSynthesizer: it hands the text to Android's
 * TextToSpeech engine instead of the iFlytek cloud. As in the SDK there is one synthesizer per
 * application, so parameters set on it are shared by every caller. SPEED ("0".."100", "50"
 * normal) becomes the speech rate and VOLUME ("0".."100") the volume; a value that is not a
 * number leaves the default. The voice name is kept but Android's engine speaks in its own voice.
 * The listener hears onSpeakBegin when speaking starts and onCompleted when it ends, on the main
 * thread; stopSpeaking ends a session without a callback. Progress, pause and buffer callbacks
 * are not reported.
 */
public class SpeechSynthesizer {
    private static final int SUCCESS = 0;
    private static final int ERROR_ENGINE = 20999;

    private static SpeechSynthesizer sSynthesizer;

    private final Context mAppContext;
    private final TextToSpeech mTts;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> mParams = new HashMap<>();
    private boolean mEngineInitialized;

    /** Id of the utterance being spoken; null when not speaking. */
    private String mUtteranceId;
    private int mUtteranceCount;
    private SynthesizerListener mListener;
    /** Text asked for before the engine was bound; spoken once it is. */
    private String mPendingText;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        mAppContext = context.getApplicationContext();
        mTts = new TextToSpeech(mAppContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                mEngineInitialized = true;
                if (mPendingText != null) {
                    String text = mPendingText;
                    mPendingText = null;
                    if (status != TextToSpeech.SUCCESS || speak(text) != TextToSpeech.SUCCESS) {
                        finish(mUtteranceId, new SpeechError(ERROR_ENGINE, "speech engine unavailable"));
                    }
                }
                if (initListener != null) {
                    initListener.onInit(status == TextToSpeech.SUCCESS ? SUCCESS : ERROR_ENGINE);
                }
            }
        });
        // The engine reports from its own thread; the listener is called on the main thread.
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String utteranceId) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (utteranceId.equals(mUtteranceId) && mListener != null) {
                            mListener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onDone(final String utteranceId) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(utteranceId, null);
                    }
                });
            }

            @Override
            public void onError(final String utteranceId) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(utteranceId, new SpeechError(ERROR_ENGINE, "speech engine error"));
                    }
                });
            }
        });
    }

    /**
     * Returns the application's synthesizer, creating it on the first call.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (sSynthesizer == null || sSynthesizer.mAppContext != context.getApplicationContext()) {
            sSynthesizer = new SpeechSynthesizer(context, listener);
        }
        return sSynthesizer;
    }

    public boolean setParameter(String key, String value) {
        mParams.put(key, value);
        return true;
    }

    /**
     * Starts speaking text, replacing any session in progress. Returns 0, or an error code when
     * the engine refused the text.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        mListener = listener;
        mUtteranceId = "utterance" + (++mUtteranceCount);
        mPendingText = null;
        if (speak(text) != TextToSpeech.SUCCESS) {
            if (!mEngineInitialized) {
                mPendingText = text;
                return SUCCESS;
            }
            mUtteranceId = null;
            mListener = null;
            return ERROR_ENGINE;
        }
        return SUCCESS;
    }

    public void stopSpeaking() {
        mUtteranceId = null;
        mListener = null;
        mPendingText = null;
        mTts.stop();
    }

    public boolean isSpeaking() {
        return mUtteranceId != null;
    }

    private int speak(String text) {
        mTts.setSpeechRate(Math.max(0.1f, intParameter(SpeechConstant.SPEED, 50) / 50f));
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, intParameter(SpeechConstant.VOLUME, 100) / 100f);
        return mTts.speak(text, TextToSpeech.QUEUE_FLUSH, params, mUtteranceId);
    }

    private int intParameter(String key, int defaultValue) {
        try {
            return Integer.parseInt(mParams.get(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void finish(String utteranceId, SpeechError error) {
        if (utteranceId == null || !utteranceId.equals(mUtteranceId)) {
            return;
        }
        SynthesizerListener listener = mListener;
        mUtteranceId = null;
        mListener = null;
        if (listener != null) {
            listener.onCompleted(error);
        }
    }
}
