/*
 * Stands in for the native MP3 decoder liblr_mp3decode that TalviVo.main.AppMp3Player loads.
 * It hands on to libmpg123 (Debian's libmpg123) and gives 16-bit signed mono PCM at 11025 Hz:
 * decodeInit opens a feed decoder (16-bit, both channels mixed to mono, at the stream's own
 * rate); decodeBuffer feeds len bytes of MP3, resamples what they decode to 11025 Hz (linear
 * interpolation, carried over from one call to the next) into pcmBuf, and returns the number of
 * PCM bytes written (AppMp3Player halves it to get samples); decodeFinish closes the decoder.
 * One decoder at a time, as the app plays one stream at a time.
 */
#include <jni.h>
#include <mpg123.h>
#include <stdlib.h>

#define OUT_RATE 11025
#define MAX_RATIO 5

static mpg123_handle *decoder = NULL;
static long src_rate = 0;
static double pos = 0;      /* next output's place, in input samples from the next block's start */
static short prev = 0;      /* the last input sample of the previous block (place -1) */
static short *tmp = NULL;
static size_t tmp_cap = 0;  /* in samples */

static void close_decoder(void)
{
    if (decoder != NULL) {
        mpg123_close(decoder);
        mpg123_delete(decoder);
        decoder = NULL;
    }
    free(tmp);
    tmp = NULL;
    tmp_cap = 0;
}

JNIEXPORT jint JNICALL
Java_TalviVo_main_AppMp3Player_decodeInit(JNIEnv *env, jobject self)
{
    const long *rates;
    size_t count, i;
    int err = MPG123_OK;

    close_decoder();
#if MPG123_API_VERSION < 46
    mpg123_init();
#endif
    decoder = mpg123_new(NULL, &err);
    if (decoder == NULL)
        return -1;
    mpg123_param(decoder, MPG123_FLAGS, MPG123_MONO_MIX | MPG123_QUIET, 0);
    mpg123_format_none(decoder);
    mpg123_rates(&rates, &count);
    for (i = 0; i < count; i++)
        mpg123_format(decoder, rates[i], MPG123_MONO, MPG123_ENC_SIGNED_16);
    if (mpg123_open_feed(decoder) != MPG123_OK) {
        close_decoder();
        return -1;
    }
    src_rate = 0;
    pos = 0;
    prev = 0;
    return 0;
}

/* Resamples n input samples to OUT_RATE into out (room for cap samples); returns the count. */
static size_t resample(const short *in, size_t n, jshort *out, size_t cap)
{
    double step = (double) src_rate / OUT_RATE;
    size_t made = 0;

    if (n == 0)
        return 0;
    while (pos < (double) n - 1 && made < cap) {
        long i = (long) (pos < 0 ? -1 : pos);
        double frac = pos - i;
        short a = i < 0 ? prev : in[i];
        short b = in[i + 1];
        out[made++] = (jshort) (a + (b - a) * frac);
        pos += step;
    }
    pos -= n;
    prev = in[n - 1];
    return made;
}

JNIEXPORT jint JNICALL
Java_TalviVo_main_AppMp3Player_decodeBuffer(JNIEnv *env, jobject self, jbyteArray b, jint len,
        jshortArray pcmBuf)
{
    jbyte *in;
    jshort *out;
    size_t cap, total = 0, done = 0, made;
    int channels, enc, ret;

    if (decoder == NULL || b == NULL || pcmBuf == NULL || len <= 0)
        return 0;
    if (len > (*env)->GetArrayLength(env, b))
        len = (*env)->GetArrayLength(env, b);
    cap = (size_t) (*env)->GetArrayLength(env, pcmBuf);
    if (tmp_cap < cap * MAX_RATIO) {
        free(tmp);
        tmp_cap = cap * MAX_RATIO;
        tmp = malloc(tmp_cap * sizeof(short));
        if (tmp == NULL) {
            tmp_cap = 0;
            return 0;
        }
    }

    in = (*env)->GetByteArrayElements(env, b, NULL);
    ret = mpg123_decode(decoder, (const unsigned char *) in, (size_t) len,
            (unsigned char *) tmp, tmp_cap * sizeof(short), &done);
    (*env)->ReleaseByteArrayElements(env, b, in, JNI_ABORT);
    total += done;
    while (ret == MPG123_OK || ret == MPG123_NEW_FORMAT) {
        if (ret == MPG123_NEW_FORMAT)
            mpg123_getformat(decoder, &src_rate, &channels, &enc);
        else if (done == 0)
            break;
        if (total >= tmp_cap * sizeof(short))
            break;
        ret = mpg123_decode(decoder, NULL, 0, (unsigned char *) tmp + total,
                tmp_cap * sizeof(short) - total, &done);
        total += done;
    }
    if (src_rate <= 0)
        return 0;

    out = (*env)->GetShortArrayElements(env, pcmBuf, NULL);
    made = resample(tmp, total / sizeof(short), out, cap);
    (*env)->ReleaseShortArrayElements(env, pcmBuf, out, 0);
    return (jint) (made * sizeof(jshort));
}

JNIEXPORT jint JNICALL
Java_TalviVo_main_AppMp3Player_decodeFinish(JNIEnv *env, jobject self)
{
    close_decoder();
    return 0;
}
