/*
 * Stands in for the speech SDK's native library libmsc, of which the app calls only the Speex
 * codec of com.iflytek.msc.JniSpeex; it hands on to Debian's libspeex (wideband, 16 kHz mono
 * 16-bit PCM). The coded stream is a run of frames, each one length byte and the frame's bytes,
 * so the decoder can be fed chunks cut anywhere: it keeps the part of a frame that a chunk cuts
 * off for the next call.
 *   EncodeInit(mode, out) / DecodeInit(mode, out): 0 and out.handle, a handle > 0.
 *   Encode(handle, pcm, len, offset, last, out): codes len bytes of pcm from offset on; a frame
 *     cut off at the end waits for the next call, or is padded with silence when last != 0.
 *   Decode(handle, data, len, mode, out): decodes the whole frames of what was fed so far.
 *   Both put their output in out.speexdata and out.speexdatalen and return 0.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <speex/speex.h>

#define MAX_HANDLES 16
#define QUALITY 7

typedef struct {
    int used;
    int encoder;
    void *state;
    SpeexBits bits;
    int frame_size;
    /* encoder: PCM bytes of a frame not yet full; decoder: bytes of a frame not yet whole */
    unsigned char pending[2048];
    int pending_len;
} Codec;

static Codec codecs[MAX_HANDLES];

static Codec *get_codec(jint handle)
{
    if (handle < 1 || handle > MAX_HANDLES || !codecs[handle - 1].used)
        return NULL;
    return &codecs[handle - 1];
}

static jint open_codec(JNIEnv *env, jobject out, int encoder)
{
    int i, quality = QUALITY;
    Codec *c = NULL;
    jclass cls;

    for (i = 0; i < MAX_HANDLES; i++) {
        if (!codecs[i].used) {
            c = &codecs[i];
            break;
        }
    }
    if (c == NULL)
        return -1;
    memset(c, 0, sizeof(*c));
    c->encoder = encoder;
    if (encoder) {
        c->state = speex_encoder_init(&speex_wb_mode);
        speex_encoder_ctl(c->state, SPEEX_SET_QUALITY, &quality);
        speex_encoder_ctl(c->state, SPEEX_GET_FRAME_SIZE, &c->frame_size);
    } else {
        c->state = speex_decoder_init(&speex_wb_mode);
        speex_decoder_ctl(c->state, SPEEX_GET_FRAME_SIZE, &c->frame_size);
    }
    if (c->state == NULL)
        return -1;
    speex_bits_init(&c->bits);
    c->used = 1;
    cls = (*env)->GetObjectClass(env, out);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "handle", "I"), i + 1);
    return 0;
}

static jint close_codec(jint handle)
{
    Codec *c = get_codec(handle);

    if (c == NULL)
        return -1;
    if (c->encoder)
        speex_encoder_destroy(c->state);
    else
        speex_decoder_destroy(c->state);
    speex_bits_destroy(&c->bits);
    c->used = 0;
    return 0;
}

static void set_output(JNIEnv *env, jobject out, const unsigned char *data, int len)
{
    jclass cls = (*env)->GetObjectClass(env, out);
    jbyteArray array = (*env)->NewByteArray(env, len);

    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) data);
    (*env)->SetObjectField(env, out, (*env)->GetFieldID(env, cls, "speexdata", "[B"), array);
    (*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "speexdatalen", "I"), len);
}

/* Codes one frame of PCM bytes into out as a length byte and the frame. */
static int encode_frame(Codec *c, const unsigned char *pcm, unsigned char *out)
{
    spx_int16_t samples[640];
    int i, n;

    for (i = 0; i < c->frame_size; i++)
        samples[i] = (spx_int16_t) (pcm[2 * i] | (pcm[2 * i + 1] << 8));
    speex_bits_reset(&c->bits);
    speex_encode_int(c->state, samples, &c->bits);
    n = speex_bits_write(&c->bits, (char *) out + 1, 255);
    out[0] = (unsigned char) n;
    return n + 1;
}

JNIEXPORT jint JNICALL
Java_com_iflytek_msc_JniSpeex_EncodeInit(JNIEnv *env, jclass cls, jint mode, jobject out)
{
    return open_codec(env, out, 1);
}

JNIEXPORT jint JNICALL
Java_com_iflytek_msc_JniSpeex_EncodeFini(JNIEnv *env, jclass cls, jint handle)
{
    return close_codec(handle);
}

JNIEXPORT jint JNICALL
Java_com_iflytek_msc_JniSpeex_Encode(JNIEnv *env, jclass cls, jint handle, jbyteArray bytes,
        jint len, jint offset, jshort last, jobject out)
{
    Codec *c = get_codec(handle);
    int frame_bytes, frames, pos = 0, written = 0;
    unsigned char *pcm, *coded;

    if (c == NULL || !c->encoder || offset < 0 || len < 0
            || offset + len > (*env)->GetArrayLength(env, bytes))
        return -1;
    frame_bytes = c->frame_size * 2;
    pcm = malloc(c->pending_len + len + frame_bytes);
    memcpy(pcm, c->pending, c->pending_len);
    (*env)->GetByteArrayRegion(env, bytes, offset, len, (jbyte *) pcm + c->pending_len);
    len += c->pending_len;
    if (last && len % frame_bytes != 0) {
        memset(pcm + len, 0, frame_bytes - len % frame_bytes);
        len += frame_bytes - len % frame_bytes;
    }
    frames = len / frame_bytes;
    coded = malloc(frames * 256 + 1);
    for (; pos + frame_bytes <= len; pos += frame_bytes)
        written += encode_frame(c, pcm + pos, coded + written);
    c->pending_len = len - pos;
    memcpy(c->pending, pcm + pos, c->pending_len);
    set_output(env, out, coded, written);
    free(coded);
    free(pcm);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_iflytek_msc_JniSpeex_DecodeInit(JNIEnv *env, jclass cls, jint mode, jobject out)
{
    return open_codec(env, out, 0);
}

JNIEXPORT jint JNICALL
Java_com_iflytek_msc_JniSpeex_DecodeFini(JNIEnv *env, jclass cls, jint handle)
{
    return close_codec(handle);
}

JNIEXPORT jint JNICALL
Java_com_iflytek_msc_JniSpeex_Decode(JNIEnv *env, jclass cls, jint handle, jbyteArray bytes,
        jint len, jint mode, jobject out)
{
    Codec *c = get_codec(handle);
    int pos = 0, written = 0, i;
    unsigned char *data, *pcm;
    spx_int16_t samples[640];

    if (c == NULL || c->encoder || len < 0 || len > (*env)->GetArrayLength(env, bytes))
        return -1;
    data = malloc(c->pending_len + len);
    memcpy(data, c->pending, c->pending_len);
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) data + c->pending_len);
    len += c->pending_len;
    /* at most one frame per two coded bytes */
    pcm = malloc((len / 2 + 1) * c->frame_size * 2);
    while (pos < len && pos + 1 + data[pos] <= len) {
        speex_bits_read_from(&c->bits, (char *) data + pos + 1, data[pos]);
        if (speex_decode_int(c->state, &c->bits, samples) != 0)
            break;
        for (i = 0; i < c->frame_size; i++) {
            pcm[written++] = (unsigned char) (samples[i] & 0xff);
            pcm[written++] = (unsigned char) ((samples[i] >> 8) & 0xff);
        }
        pos += 1 + data[pos];
    }
    c->pending_len = len - pos;
    if (c->pending_len > (int) sizeof(c->pending))
        c->pending_len = 0;
    memcpy(c->pending, data + pos, c->pending_len);
    set_output(env, out, pcm, written);
    free(pcm);
    free(data);
    return 0;
}

JNIEXPORT jint JNICALL
Java_com_iflytek_msc_JniSpeex_DebugLog(JNIEnv *env, jclass cls, jboolean enable)
{
    return 0;
}
