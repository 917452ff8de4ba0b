/*
 * Offers three calls: start reading a text, stop, and ask whether speech is running.
 */
package cn.valleria.discovery.dictionaries;

/**
 * Reads text aloud. Implementations are registered by class and made with a Context constructor.
 */
public interface TextSpeaker {
    boolean isSpeaking();

    void startSpeaking(String text);

    void stopSpeaking();
}
