/*
 * Stands in for the native library libPackageUtils that
 * com.iflytek.elpmobile.utils.PackageUtils loads. Only jni_getAudioLevel is called by the app
 * (McsInputImpl, for the recording's volume); it gives the level of a buffer of 16-bit
 * little-endian PCM: its RMS in dB over one sample unit, divided by 3, so that 0 is silence and
 * 30 is full scale.
 */
#include <jni.h>
#include <math.h>

JNIEXPORT jint JNICALL
Java_com_iflytek_elpmobile_utils_PackageUtils_jni_1getAudioLevel(JNIEnv *env, jclass cls,
        jbyteArray bytes, jint nSize)
{
    jsize len;
    jbyte *data;
    double sum = 0;
    int count, i, level;

    if (bytes == NULL)
        return 0;
    len = (*env)->GetArrayLength(env, bytes);
    if (nSize > len)
        nSize = len;
    count = nSize / 2;
    if (count <= 0)
        return 0;
    data = (*env)->GetByteArrayElements(env, bytes, NULL);
    for (i = 0; i < count; i++) {
        short s = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        sum += (double) s * s;
    }
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    if (sum / count < 1.0)
        return 0;
    level = (int) (10.0 * log10(sum / count) / 3.0 + 0.5);
    return level > 30 ? 30 : level;
}
