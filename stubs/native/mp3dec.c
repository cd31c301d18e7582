/* Stand-in for the app's native library mp3dec, handing on to Debian's libmpg123: the player opens one MP3 file at a time and hands back its 16-bit samples (interleaved when stereo) at the file's own rate, then 0 at the end of the file until it is replayed from the start; the resampler turns those samples into another rate and channel count by linear interpolation. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <mpg123.h>

static mpg123_handle *mh;
static int rate, channels, fileSize;

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_closeAudioFile(JNIEnv *env, jobject o) {
    if (mh) {
        mpg123_close(mh);
        mpg123_delete(mh);
        mh = NULL;
    }
    rate = channels = fileSize = 0;
}

JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_initAudioPlayer(JNIEnv *env, jobject o, jstring path, jint frames) {
    Java_com_torrano_nanyou_util_NativeMP3Decoder_closeAudioFile(env, o);
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat st;
    long r;
    int ch, enc, ok = -1;
    mpg123_init();
    if (p && stat(p, &st) == 0 && (mh = mpg123_new(NULL, NULL)) != NULL
            && mpg123_param(mh, MPG123_ADD_FLAGS, MPG123_QUIET, 0) == MPG123_OK && mpg123_open(mh, p) == MPG123_OK
            && mpg123_getformat(mh, &r, &ch, &enc) == MPG123_OK) {
        mpg123_format_none(mh);
        if (mpg123_format(mh, r, ch, MPG123_ENC_SIGNED_16) == MPG123_OK) {
            rate = (int) r;
            channels = ch;
            fileSize = (int) st.st_size;
            ok = 0;
        }
    }
    if (p) (*env)->ReleaseStringUTFChars(env, path, p);
    if (ok != 0) Java_com_torrano_nanyou_util_NativeMP3Decoder_closeAudioFile(env, o);
    return ok;
}

/* Sample rate times channels, as the Java side halves it for a stereo track. */
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getAudioSamplerate(JNIEnv *env, jobject o) { return rate * channels; }
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getAudioFileSize(JNIEnv *env, jobject o) { return fileSize; }

/* Fills buf with up to len samples; what the file no longer fills is silence. Answers the samples read, 0 at the end of the file. */
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getAudioBuf(JNIEnv *env, jobject o, jshortArray buf, jint len) {
    jsize n = buf ? (*env)->GetArrayLength(env, buf) : 0;
    if (len < n) n = len;
    if (n <= 0) return 0;
    jshort *s = (*env)->GetShortArrayElements(env, buf, NULL);
    size_t want = sizeof(jshort) * n, got = 0;
    while (mh && got < want) {
        size_t done = 0;
        int r = mpg123_read(mh, (unsigned char *) s + got, want - got, &done);
        got += done;
        if (r != MPG123_OK && r != MPG123_NEW_FORMAT) break;
    }
    memset((unsigned char *) s + got, 0, want - got);
    (*env)->ReleaseShortArrayElements(env, buf, s, 0);
    return (jint) (got / sizeof(jshort));
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_rePlayAudioFile(JNIEnv *env, jobject o) {
    if (mh) mpg123_seek(mh, 0, SEEK_SET);
}

/* The resampler takes the open file's samples (its rate and channels) to sampleRate and channelCount, 16-bit. */
typedef struct {
    int inRate, inCh, outRate, outCh;
    double pos;    /* where the next output frame falls, in input frames of the next block (-1 is the last frame of the block before) */
    int havePrev;
    short prev[2]; /* that last frame */
} Resampler;

static int frameAt(const short *in, int i, int inCh, const short *prev, int c, int outCh) {
    const short *f = i < 0 ? prev : in + (size_t) i * inCh;
    if (inCh == outCh) return f[c];
    return inCh == 1 ? f[0] : (f[0] + f[1]) / 2;
}

/* Linear interpolation of frames input frames into out (room for max frames); answers the frames written and moves *pos on to the next block. */
static int interpolate(const short *in, int frames, int inCh, short *out, int max, int outCh, double factor, double *pos, const short *prev) {
    int n = 0;
    double step = 1 / factor, p = *pos;
    while (n < max && p <= frames - 1) {
        int i = (int) (p < 0 ? -1 : p);
        double frac = p - i;
        for (int c = 0; c < outCh; c++) {
            int a = frameAt(in, i, inCh, prev, c, outCh);
            int b = i + 1 < frames ? frameAt(in, i + 1, inCh, prev, c, outCh) : a;
            out[n * outCh + c] = (short) (a + (b - a) * frac);
        }
        n++;
        p = *pos + n * step;
    }
    *pos = p - frames < -1 ? -1 : p - frames; /* a full out drops the rest of the block */
    return n;
}

JNIEXPORT jlong JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_init(JNIEnv *env, jobject o, jint sampleRate, jint ch, jint bits, jint size) {
    if (!mh || bits != 16 || sampleRate <= 0 || ch < 1 || ch > 2) return -1;
    Resampler *r = calloc(1, sizeof(Resampler));
    if (!r) return -1;
    r->inRate = rate;
    r->inCh = channels;
    r->outRate = sampleRate;
    r->outCh = ch;
    return (jlong) (intptr_t) r;
}

JNIEXPORT jdouble JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_getFactor(JNIEnv *env, jobject o, jlong ptr) {
    if (ptr == -1) return 0;
    Resampler *r = (Resampler *) (intptr_t) ptr;
    return (double) r->outRate / r->inRate;
}

/* Answers the bytes written to out from in bytes of pcm (direct buffers), or -1. */
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_resample(JNIEnv *env, jobject o, jdouble factor, jobject pcm, jobject out, jint in) {
    short *src = (*env)->GetDirectBufferAddress(env, pcm), *dst = (*env)->GetDirectBufferAddress(env, out);
    int ch = channels > 0 ? channels : 1;
    if (!src || !dst || factor <= 0 || in < 0) return -1;
    double pos = 0;
    int max = (int) ((*env)->GetDirectBufferCapacity(env, out) / (2 * ch));
    return interpolate(src, in / (2 * ch), ch, dst, max, ch, factor, &pos, NULL) * 2 * ch;
}

/* As resample, with the handle's rates and channels, and carrying on from the block before. */
JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_resampleEx(JNIEnv *env, jobject o, jlong ptr, jobject pcm, jobject out, jint in) {
    short *src = (*env)->GetDirectBufferAddress(env, pcm), *dst = (*env)->GetDirectBufferAddress(env, out);
    if (ptr == -1 || !src || !dst || in < 0) return -1;
    Resampler *r = (Resampler *) (intptr_t) ptr;
    int frames = in / (2 * r->inCh);
    if (frames == 0) return 0;
    if (!r->havePrev) r->pos = 0;
    int max = (int) ((*env)->GetDirectBufferCapacity(env, out) / (2 * r->outCh));
    int n = interpolate(src, frames, r->inCh, dst, max, r->outCh, (double) r->outRate / r->inRate, &r->pos, r->prev);
    memcpy(r->prev, src + (size_t) (frames - 1) * r->inCh, sizeof(short) * r->inCh);
    r->havePrev = 1;
    return n * 2 * r->outCh;
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMP3Decoder_close(JNIEnv *env, jobject o, jlong ptr) {
    if (ptr != -1) free((Resampler *) (intptr_t) ptr);
}
