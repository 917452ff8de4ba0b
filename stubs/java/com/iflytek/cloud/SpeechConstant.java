package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's SpeechConstant: the parameter names and values that the
 * app passes to SpeechSynthesizer.setParameter.
 */
public class SpeechConstant {
    /** The speaker's name, for example "xiaoyan". */
    public static final String VOICE_NAME = "voice_name";
    /** Speaking speed, "0" to "100"; "50" is normal. */
    public static final String SPEED = "speed";
    /** Volume, "0" to "100". */
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
}
