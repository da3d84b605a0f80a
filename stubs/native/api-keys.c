/*
 * Stand-in for the native library "api-keys", which can't be had here. It gives ActivityAddEditDisco
 * the Discogs consumer key and secret from the environment variables DISCOGS_KEY and DISCOGS_SECRET
 * (empty when unset). It holds no key. The build compiles it with gcc into target/native.
 */
#include <jni.h>
#include <stdlib.h>

static jstring from_env(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

JNIEXPORT jstring JNICALL
Java_it_syvator_collezionecd_activity_ActivityAddEditDisco_getUserKey(JNIEnv *env, jobject thiz) {
    return from_env(env, "DISCOGS_KEY");
}

JNIEXPORT jstring JNICALL
Java_it_syvator_collezionecd_activity_ActivityAddEditDisco_getSecretKey(JNIEnv *env, jobject thiz) {
    return from_env(env, "DISCOGS_SECRET");
}
