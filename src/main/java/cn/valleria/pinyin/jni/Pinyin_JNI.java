/*
 * Loads the native capinyin library when the class initializes and exposes one native method that
 * takes a context.
 */
package cn.valleria.pinyin.jni;

public class Pinyin_JNI {
    static {
        System.loadLibrary("capinyin");
    }

    public static native String getSignKey(Object context);
}
