/*
 * Stand-in for the native library capinyin (the app's signature check, Pinyin_JNI.getSignKey),
 * built for this host by the build. It knows no signing key and always refuses with "error".
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_cn_valleria_pinyin_jni_Pinyin_1JNI_getSignKey(JNIEnv *env, jclass clazz, jobject context) {
    return (*env)->NewStringUTF(env, "error");
}
