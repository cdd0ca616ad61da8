package com.iflytek.elpmobile.logicmodule.learning.adapter.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.iflytek.elpmobile.engines.aiet.impl.McsInputImpl;
import com.iflytek.elpmobile.engines.aiet.impl.PcmFileCache;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultScore;
import com.iflytek.elpmobile.engines.aiet.model.SEResultParserEn.ResultStatus;
import com.iflytek.elpmobile.engines.spell.model.EvalParamType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A spoken reading, fed to the microphone as PCM, goes from the page's bridge through AiETEngine,
 * McsInputImpl and the speech engine to a score, a saved recording and its replay.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenEvaluationTest {

    private static final String TEXT = "I like reading the news every morning.";

    private WebView webView;
    private AiETEngine engine;
    private JSRecorderDelegate bridge;
    private final Page page = new Page();
    private byte[] fed;

    /** The lesson page's side, as BaseLearningPage does it: start the engine when JS asks. */
    private class Page implements AiETEngine.IAiETCallBack {
        String sndId;
        ResultScore score;
        boolean began, completed, cancelled;

        public void onStartEval(int type, String text) {
            EvalParamType param = new EvalParamType();
            param.AutoTrack = true;
            param.VadEnable = 1;
            param.VadSpeechTail = 6000;
            param.SndId = sndId = UUID.randomUUID().toString().replaceAll("-", "");
            engine.createEngine();
            engine.startEval(param, "[content] \n" + text + "\n");
        }

        public void onEvalResult(String id, ResultScore s) { score = s; }
        public void onCompleteLearn(int code, String reason) { completed = true; }
        public void onCancelSpeech() { cancelled = true; }
        public void onRecordBegin(Object obj) { began = true; }
        public void onEvent(ResultStatus result) { }
        public void onPendingLearnNext(String json) { }
        public void onSoundEnergy(int energy) { }
        public void onTrackSentence(String json) { }
        public void onRecordEnd(Object obj) { }
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        NetworkUtils.setContext(context);
        Diector.reset();
        webView = new WebView(context);
        engine = new AiETEngine(context);
        JSRecorderAdapter adapter = new JSRecorderAdapter(webView, engine);
        adapter.setListen(page);
        bridge = (JSRecorderDelegate) shadowOf(webView).getJavascriptInterface("AndroidRecorderInterface");
    }

    @After
    public void tearDown() {
        engine.releaseEngine();
        ShadowAudioRecord.clearSource();
    }

    /** The microphone hears a tone of this amplitude for this long, then silence. */
    private void feed(final int amplitude, int millis) {
        feed(amplitude, millis, 0);
    }

    private void feed(final int amplitude, int millis, final int pause) {
        fed = new byte[millis * 32];
        for (int i = 0; i < fed.length / 2; i++) {
            short s = (short) (amplitude * Math.sin(2 * Math.PI * 220 * i / 16000.0));
            fed[2 * i] = (byte) s;
            fed[2 * i + 1] = (byte) (s >> 8);
        }
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int position;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(pause);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = position < fed.length ? fed[position++] : 0;
                }
                return size;
            }
        });
    }

    private void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private double read(int amplitude, int millis) throws Exception {
        feed(amplitude, millis);
        page.score = null;
        page.completed = false;
        bridge.startEval(1, TEXT);
        await(() -> page.completed);
        assertTrue(page.completed);
        assertNotNull(page.score);
        return page.score.TotalScore;
    }

    @Test
    public void readingGivesScoreAndSavedRecording() throws Exception {
        double score = read(8000, 3000);

        assertTrue(score > 3);
        assertEquals(1, page.score.Sentences.size());
        String wav = Diector.getInstance().getPcmFileCache().getExistWavPath("", page.sndId);
        assertNotNull(wav);
        assertTrue(new File(wav).length() >= 44 + fed.length);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("onCompleteLearn({\"code\":0"));
        // the cache's index keeps it for the next start
        Diector.reset();
        assertEquals(wav, Diector.getInstance().getPcmFileCache().getExistWavPath("", page.sndId));
    }

    @Test
    public void stopScoresWhatWasRead() throws Exception {
        feed(8000, 30000, 10);
        bridge.startEval(1, TEXT);
        await(() -> page.began);
        Thread.sleep(1500);
        bridge.stopEval();
        await(() -> page.completed);

        assertNotNull(page.score);
        assertTrue(page.score.TotalScore > 0);
        assertNotNull(Diector.getInstance().getPcmFileCache().getExistWavPath("", page.sndId));
    }

    @Test
    public void louderLongerSpeechScoresHigher() throws Exception {
        double silence = read(0, 0);
        double quietShort = read(700, 1000);
        double loudLong = read(8000, 3000);

        assertEquals(0, silence, 0.001);
        assertTrue(quietShort > silence);
        assertTrue(loudLong > quietShort);
    }

    @Test
    public void cancelGivesNoScore() throws Exception {
        feed(8000, 30000, 10);
        bridge.startEval(1, TEXT);
        await(() -> page.began);
        bridge.cancelEval();
        await(() -> page.cancelled);

        assertTrue(page.cancelled);
        assertNull(page.score);
        assertNull(Diector.getInstance().getPcmFileCache().getExistWavPath("", page.sndId));
    }

    @Test
    public void savedRecordingReplays() throws Exception {
        read(8000, 3000);
        PcmFileCache cache = Diector.getInstance().getPcmFileCache();
        String wav = cache.getPcmFile("", page.sndId);
        final int[] status = {1};
        engine.downloadSpeex(page.sndId, wav, new McsInputImpl.IDownloadComplete() {
            public void onEnd(int resultStatus, String explain) {
                status[0] = resultStatus;
            }
        });
        await(() -> status[0] != 1);
        cache.savePcmCache(1, "");

        assertEquals(0, status[0]);
        RandomAccessFile file = new RandomAccessFile(cache.getExistWavPath("", page.sndId), "r");
        byte[] pcm = new byte[(int) file.length() - 44];
        file.seek(44);
        file.readFully(pcm);
        file.close();
        // the tone comes back where it was spoken, and silence after it
        assertTrue(pcm.length >= 44 + fed.length);
        assertTrue(level(pcm, 16000, 32000) > 2000);
        assertTrue(level(pcm, fed.length + 32000, fed.length + 64000) < 200);
    }

    @Test
    public void replayOfUnknownRecordingFails() throws Exception {
        final int[] status = {1};
        engine.downloadSpeex("nosuchrecording", Diector.getInstance().getPcmFileCache().getPcmFile("", "nosuchrecording"),
                new McsInputImpl.IDownloadComplete() {
                    public void onEnd(int resultStatus, String explain) {
                        status[0] = resultStatus;
                    }
                });
        await(() -> status[0] != 1);

        assertEquals(-1, status[0]);
    }

    private static double level(byte[] pcm, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i += 2) {
            int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / ((to - from) / 2));
    }
}
