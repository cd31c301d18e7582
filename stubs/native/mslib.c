/* Stand-in for the app's native library mslib: the key getters hand back no key (empty string); convertToArgb converts YUV 4:2:0 planes to ARGB. As the video engine's frame hook, screenShotRemote(true) / screenShotLocal(true) hand the registered frame listener one frame at once, on the calling thread: onRemoteVideoFrameRgb / onLocalVideoFrameRgb with a plain black frame (opaque black ARGB ints) of 64x48 (SHOT_W x SHOT_H) with rotation 0, since no video flows here; the listener clears the flag itself, as the app's handlers do. A shot asked with no listener registered hands no frame. An exception thrown by the listener is left pending, so it surfaces from the screenShot call. */
#include <jni.h>
#include <stdlib.h>

#define SHOT_W 64
#define SHOT_H 48

static jobject frameListener;
static int localShot, remoteShot, observeLocal;

static jstring noKey(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

#define KEY_GETTER(name) JNIEXPORT jstring JNICALL Java_com_torrano_nanyou_util_MsNativeUtils_##name(JNIEnv *env, jclass c) { return noKey(env); }

JNIEXPORT jstring JNICALL Java_com_torrano_nanyou_util_MsNativeUtils_getAgoraKey(JNIEnv *env, jclass c, jboolean debug) { return noKey(env); }
KEY_GETTER(getQiNiuAccessKey)
KEY_GETTER(getQiNiuSecretKey)
KEY_GETTER(zhiChiAppKey)
KEY_GETTER(weChatAppid)
KEY_GETTER(weChatAppSecret)
KEY_GETTER(qqAppid)
KEY_GETTER(qqAppKey)
KEY_GETTER(weiboAppKey)
KEY_GETTER(weiboAppSecret)
KEY_GETTER(weiboUrl)
KEY_GETTER(youmengAppKey)

static int clamp(int v) { return v < 0 ? 0 : v > 255 ? 255 : v; }

JNIEXPORT jintArray JNICALL Java_com_torrano_nanyou_util_MsNativeUtils_convertToArgb(JNIEnv *env, jclass c,
        jbyteArray y, jint yStride, jbyteArray u, jint uStride, jbyteArray v, jint vStride, jint width, jint height) {
    if (width <= 0 || height <= 0) return NULL;
    jintArray out = (*env)->NewIntArray(env, width * height);
    if (!out) return NULL;
    jbyte *py = (*env)->GetByteArrayElements(env, y, NULL);
    jbyte *pu = (*env)->GetByteArrayElements(env, u, NULL);
    jbyte *pv = (*env)->GetByteArrayElements(env, v, NULL);
    jint *argb = malloc(sizeof(jint) * width * height);
    for (int r = 0; r < height; r++) {
        for (int col = 0; col < width; col++) {
            int Y = (unsigned char) py[r * yStride + col] - 16;
            int U = (unsigned char) pu[(r / 2) * uStride + col / 2] - 128;
            int V = (unsigned char) pv[(r / 2) * vStride + col / 2] - 128;
            if (Y < 0) Y = 0;
            int R = clamp((1192 * Y + 1634 * V) >> 10);
            int G = clamp((1192 * Y - 833 * V - 400 * U) >> 10);
            int B = clamp((1192 * Y + 2066 * U) >> 10);
            argb[r * width + col] = (jint) (0xFF000000u | (R << 16) | (G << 8) | B);
        }
    }
    (*env)->SetIntArrayRegion(env, out, 0, width * height, argb);
    free(argb);
    (*env)->ReleaseByteArrayElements(env, y, py, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, u, pu, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, v, pv, JNI_ABORT);
    return out;
}

/* Hands the listener one black frame through the named callback (IAgoraVideoListener's on...VideoFrameRgb). */
static void deliverFrame(JNIEnv *env, const char *callback) {
    if (!frameListener) return;
    jclass cls = (*env)->GetObjectClass(env, frameListener);
    jmethodID m = (*env)->GetMethodID(env, cls, callback, "([IIII)V");
    jintArray frame = m ? (*env)->NewIntArray(env, SHOT_W * SHOT_H) : NULL;
    if (frame) {
        jint black[SHOT_W];
        for (int i = 0; i < SHOT_W; i++) black[i] = (jint) 0xFF000000u;
        for (int r = 0; r < SHOT_H; r++) (*env)->SetIntArrayRegion(env, frame, r * SHOT_W, SHOT_W, black);
        (*env)->CallVoidMethod(env, frameListener, m, frame, (jint) SHOT_W, (jint) SHOT_H, (jint) 0);
        (*env)->DeleteLocalRef(env, frame);
    }
    (*env)->DeleteLocalRef(env, cls);
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_MsNativeUtils_screenShotLocal(JNIEnv *env, jobject o, jboolean f) {
    localShot = f;
    if (f) deliverFrame(env, "onLocalVideoFrameRgb");
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_MsNativeUtils_screenShotRemote(JNIEnv *env, jobject o, jboolean f) {
    remoteShot = f;
    if (f) deliverFrame(env, "onRemoteVideoFrameRgb");
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_MsNativeUtils_registerVideoFrameObserver(JNIEnv *env, jobject o, jobject listener, jboolean local) {
    if (frameListener) (*env)->DeleteGlobalRef(env, frameListener);
    frameListener = listener ? (*env)->NewGlobalRef(env, listener) : NULL;
    observeLocal = local;
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_MsNativeUtils_unregisterVideoFrameObserver(JNIEnv *env, jobject o) {
    if (frameListener) (*env)->DeleteGlobalRef(env, frameListener);
    frameListener = NULL;
}
