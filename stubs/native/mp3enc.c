/* Stand-in for the app's native MP3 encoder library mp3enc (no MP3 encoder here): setup calls are accepted, encode reports failure (-1), which the Java side turns into onEncodeCancel. */
#include <jni.h>

static int inited, numChannels, sampleRate, bitRate;

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_initGlobalObject(JNIEnv *env, jobject o) { inited = 1; }
JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_destroyGlobalObject(JNIEnv *env, jobject o) { inited = 0; }

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_initEncoder(JNIEnv *env, jobject o, jint ch, jint rate, jint br, jint mode, jint quality) {
    numChannels = ch;
    sampleRate = rate;
    bitRate = br;
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_destroyEncoder(JNIEnv *env, jobject o) { numChannels = sampleRate = bitRate = 0; }

JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_encode(JNIEnv *env, jobject o, jstring pcm, jstring mp3) { return -1; }
