/*
 * Adapts the iFlytek speech synthesizer to the TextSpeaker interface: each instance creates one
 * synthesizer and forwards each call to it, speaking text without a progress listener.
 */
package cn.valleria.discovery.idiom;

import android.content.Context;

import cn.valleria.discovery.dictionaries.TextSpeaker;

import com.iflytek.cloud.SpeechSynthesizer;

public class XunfeiSpeaker implements TextSpeaker {
    private SpeechSynthesizer speechSynthesizer;

    public XunfeiSpeaker(Context context) {
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, null);
    }

    @Override
    public boolean isSpeaking() {
        return speechSynthesizer.isSpeaking();
    }

    @Override
    public void startSpeaking(String text) {
        speechSynthesizer.startSpeaking(text, null);
    }

    @Override
    public void stopSpeaking() {
        speechSynthesizer.stopSpeaking();
    }
}
