/* Stand-in for the app's native library mp3dec (no MP3 decoder here): the player reads the file's sample rate and channels from its first MP3 frame header and yields no samples (silence, end of file at once); the resampler reports failure (-1). */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

static int rate, channels, fileSize;

static int readHeader(const char *path) {
    static const int rates[3][3] = {{44100, 48000, 32000}, {22050, 24000, 16000}, {11025, 12000, 8000}};
    unsigned char b[4];
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    if (fread(b, 1, 4, f) == 4 && memcmp(b, "ID3", 3) == 0) {
        unsigned char h[6];
        if (fread(h, 1, 6, f) != 6) { fclose(f); return -1; }
        long size = (h[2] << 21) | (h[3] << 14) | (h[4] << 7) | h[5];
        fseek(f, 10 + size, SEEK_SET);
    } else {
        fseek(f, 0, SEEK_SET);
    }
    int c, prev = -1, found = -1;
    while ((c = fgetc(f)) != EOF) {
        if (prev == 0xFF && (c & 0xE0) == 0xE0 && ((c >> 3) & 3) != 1 && ((c >> 1) & 3) != 0) {
            int h2 = fgetc(f), h3 = fgetc(f);
            int ver = (c >> 3) & 3, idx = (h2 >> 2) & 3;
            if (h2 != EOF && h3 != EOF && idx != 3) {
                rate = rates[ver == 3 ? 0 : ver == 2 ? 1 : 2][idx];
                channels = ((h3 >> 6) & 3) == 3 ? 1 : 2;
                found = 0;
                break;
            }
        }
        prev = c;
    }
    fclose(f);
    return found;
}

JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_initAudioPlayer(JNIEnv *env, jobject o, jstring path, jint frames) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat st;
    rate = channels = fileSize = 0;
    int r = p && stat(p, &st) == 0 ? readHeader(p) : -1;
    if (r == 0) fileSize = (int) st.st_size;
    if (p) (*env)->ReleaseStringUTFChars(env, path, p);
    return r;
}

/* Sample rate times channels, as the Java side halves it for a stereo track. */
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getAudioSamplerate(JNIEnv *env, jobject o) { return rate * channels; }
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getAudioFileSize(JNIEnv *env, jobject o) { return fileSize; }

JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getAudioBuf(JNIEnv *env, jobject o, jshortArray buf, jint len) {
    jsize n = buf ? (*env)->GetArrayLength(env, buf) : 0;
    if (len < n) n = len;
    if (n > 0) {
        jshort *s = (*env)->GetShortArrayElements(env, buf, NULL);
        memset(s, 0, sizeof(jshort) * n);
        (*env)->ReleaseShortArrayElements(env, buf, s, 0);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_rePlayAudioFile(JNIEnv *env, jobject o) {}
JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_closeAudioFile(JNIEnv *env, jobject o) { rate = channels = fileSize = 0; }

JNIEXPORT jlong JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_init(JNIEnv *env, jobject o, jint sampleRate, jint ch, jint bits, jint size) { return -1; }
JNIEXPORT jdouble JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getFactor(JNIEnv *env, jobject o, jlong ptr) { return 0; }
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_resample(JNIEnv *env, jobject o, jdouble factor, jobject pcm, jobject out, jint in) { return -1; }
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_resampleEx(JNIEnv *env, jobject o, jlong ptr, jobject pcm, jobject out, jint in) { return -1; }
JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_close(JNIEnv *env, jobject o, jlong ptr) {}
