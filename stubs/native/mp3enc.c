/* Stand-in for the app's native MP3 encoder library mp3enc, handing on to Debian's LAME (libmp3lame): initEncoder keeps the channels, rate, bit rate (kbit/s), mode and quality; encode turns the PCM file (16-bit samples, high byte first, as the Java side writes them with DataOutputStream) into an MP3 with them and answers 0, or -1 when a file can't be opened or LAME refuses the settings (the Java side then calls onEncodeCancel). */
#include <jni.h>
#include <stdio.h>
#include <lame/lame.h>

static int inited, numChannels, sampleRate, bitRate, encMode, encQuality;

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_initGlobalObject(JNIEnv *env, jobject o) { inited = 1; }
JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_destroyGlobalObject(JNIEnv *env, jobject o) { inited = 0; }

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_initEncoder(JNIEnv *env, jobject o, jint ch, jint rate, jint br, jint mode, jint quality) {
    numChannels = ch;
    sampleRate = rate;
    bitRate = br;
    encMode = mode;
    encQuality = quality;
}

JNIEXPORT void JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_destroyEncoder(JNIEnv *env, jobject o) { numChannels = sampleRate = bitRate = 0; }

static int encodeFile(const char *pcmPath, const char *mp3Path) {
    lame_t lame = lame_init();
    if (!lame) return -1;
    lame_set_num_channels(lame, numChannels);
    lame_set_in_samplerate(lame, sampleRate);
    lame_set_out_samplerate(lame, sampleRate);
    lame_set_brate(lame, bitRate);
    lame_set_mode(lame, (MPEG_mode) encMode);
    lame_set_quality(lame, encQuality);
    FILE *in = NULL, *out = NULL;
    int r = -1;
    if (numChannels < 1 || numChannels > 2 || lame_init_params(lame) < 0) goto done;
    in = fopen(pcmPath, "rb");
    out = in ? fopen(mp3Path, "w+b") : NULL; /* read back for the Info frame */
    if (!out) goto done;
    enum { FRAMES = 4096 };
    unsigned char raw[FRAMES * 4], mp3[FRAMES * 5 / 4 * 2 + 7200];
    short pcm[FRAMES * 2];
    size_t n;
    int size = numChannels * 2;
    while ((n = fread(raw, size, FRAMES, in)) > 0) {
        for (size_t i = 0; i < n * numChannels; i++) pcm[i] = (short) (raw[2 * i] << 8 | raw[2 * i + 1]);
        int w = numChannels == 1 ? lame_encode_buffer(lame, pcm, NULL, (int) n, mp3, sizeof mp3)
                                 : lame_encode_buffer_interleaved(lame, pcm, (int) n, mp3, sizeof mp3);
        if (w < 0 || fwrite(mp3, 1, w, out) != (size_t) w) goto done;
    }
    int w = lame_encode_flush(lame, mp3, sizeof mp3);
    if (w < 0 || fwrite(mp3, 1, w, out) != (size_t) w) goto done;
    lame_mp3_tags_fid(lame, out); /* the Info frame at the start: its frame count gives players the length */
    r = ferror(in) ? -1 : 0;
done:
    if (out && fclose(out) != 0) r = -1;
    if (in) fclose(in);
    lame_close(lame);
    return r;
}

JNIEXPORT jint JNICALL Java_com_torrano_nanyou_util_NativeMp3Encoder_encode(JNIEnv *env, jobject o, jstring pcm, jstring mp3) {
    const char *in = (*env)->GetStringUTFChars(env, pcm, NULL);
    const char *out = (*env)->GetStringUTFChars(env, mp3, NULL);
    int r = in && out ? encodeFile(in, out) : -1;
    if (in) (*env)->ReleaseStringUTFChars(env, pcm, in);
    if (out) (*env)->ReleaseStringUTFChars(env, mp3, out);
    return r;
}
