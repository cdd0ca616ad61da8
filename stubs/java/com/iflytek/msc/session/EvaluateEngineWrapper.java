package com.iflytek.msc.session;

import android.content.Context;

import com.iflytek.msc.session2.ResultBuffer.ResultState;
import com.iflytek.msc.util.Logger;
import com.iflytek.param.ParamSet;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechEvaluater;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the speech SDK's evaluation engine wrapper, whose native cloud engine can't be
 * had. It takes the session's text and audio, tells the audio state (0 before speech, 1 in
 * speech, 3 after vad_eos milliseconds of silence that follow speech when the session sets
 * vad_eos) and, once the audio has ended, has the result that the stand-in SpeechEvaluater scores
 * from the same audio and text.
 */
public class EvaluateEngineWrapper {

    /** RMS of a 10 ms frame from which on it counts as voice. */
    private static final double VOICE_LEVEL = 400;

    private String initParam;

    private boolean ready;

    private String text = "";

    private int vadEosMillis;

    private ByteArrayOutputStream audio = new ByteArrayOutputStream();

    private int audioState;

    private int silentMillis;

    private byte[] result;

    public void init(Context context, String initParam) {
        this.initParam = initParam;
        Logger.log("engine init " + initParam);
    }

    public int beginSession(Context context, ParamSet config, String language, String sessionParams,
            EvaluaterSession session) {
        vadEosMillis = config.getInt("vad_eos", 0);
        audio = new ByteArrayOutputStream();
        audioState = 0;
        silentMillis = 0;
        result = null;
        ready = true;
        return 0;
    }

    public void putText(byte[] text, byte[] textParams) throws UnsupportedEncodingException {
        this.text = new String(text, "gb2312");
    }

    public void write(byte[] data, int length) {
        audio.write(data, 0, length);
        int frameBytes = SpeechConfig.getSampleRate() / 100 * 2;
        for (int off = 0; off + frameBytes <= length; off += frameBytes) {
            double sum = 0;
            for (int i = off; i + 1 < off + frameBytes; i += 2) {
                int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
                sum += (double) sample * sample;
            }
            boolean voice = Math.sqrt(sum / (frameBytes / 2)) >= VOICE_LEVEL;
            if (voice && audioState == 0) {
                audioState = 1;
            }
            silentMillis = voice ? 0 : silentMillis + 10;
            if (audioState == 1 && vadEosMillis > 0 && silentMillis >= vadEosMillis) {
                audioState = 3;
            }
        }
    }

    public int getAudioState() {
        return audioState;
    }

    public boolean isReady() {
        return ready;
    }

    public void endAudio() {
        try {
            result = SpeechEvaluater.buildResult(audio.toByteArray(), text).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public ResultState getResultState() {
        return result == null ? ResultState.noResult : ResultState.resultOver;
    }

    public byte[] getResult() {
        return result;
    }

    public void endSession(String reason) {
        Logger.log("engine session end: " + reason + " (" + initParam + ")");
        ready = false;
    }
}
