/*
 * setUp starts the local server, names a reader in the session, gives every media source 300 ms
 * and feeds the microphone a generated tone. The single test drives the record bar and reads what
 * the app sends the page from the WebView's last loaded URL. It parses the result JSON out of the
 * onEvalResult call and hands its sentences back through setLocalScore. It then checks the score
 * in the dialog, in the header and in Diector's local store, and checks that the PCM cache still
 * finds the recording after Diector.reset.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.common.user.session.UserSession;
import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.usershare.ShellUserShare;
import com.iflytek.elpmobile.engines.aiet.impl.PcmFileCache;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.CommunicateAdapter;
import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Record and score a Talk Show reading: a reading cancelled, then the tone, the speech stand-in's
 * level meter, the score of the result sent to the page in the dialog, saved locally and shown in
 * the header, the rank fetched, the recording kept, the replay of one's own recording, and of a
 * shared one (play=old) fetched by its id. (Default graphics: the native libraries load in one sandbox only.)
 */
@RunWith(RobolectricTestRunner.class)
public class LessonRecordTest {

    @Before
    public void setUp() {
        LocalServer.start();
        UserSession.getInstance().setUserName("reader@example.com");
        // Every media source reports 300 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // a loud 440 Hz voice on the microphone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter is kept across reads, so the sine wave goes on without a jump
            // between buffers.
            long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Samples are written as 16-bit little-endian values, low byte first. The
                // condition i + 1 < size leaves an odd last byte untouched. At 16000 samples a
                // second, 440 Hz gives about 36 samples per period, and an amplitude of 6000 out
                // of 32767 makes a loud signal.
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (6000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // Reads are paced like a 16 kHz 16-bit microphone, which delivers 32 bytes per
                    // millisecond. For example, a 3200-byte read takes 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    /** The shells' Preferences.init keeps this test's preferences for good: let the next test start anew. */
    @After
    public void forgetPreferences() throws Exception {
        // Reflection sets the private static prefs field to null, so the next test's
        // Preferences.init starts again from nothing.
        java.lang.reflect.Field prefs = com.iflytek.elpmobile.utils.Preferences.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        UserSession.getInstance().clear();
    }

    @Test
    public void recordScoreSaveAndReplay() throws Exception {
        ShellTalkLearning shell = LessonPagesTest.open(NewsType.TopicNews, 1102);
        WebView web = (WebView) shell.findViewById(R.id.wvContent);
        CommunicateAdapter page = (CommunicateAdapter) shadowOf(web).getJavascriptInterface("CommunicateInterface");
        page.setSynthText("Excuse me, how do I get to the station?");

        // a reading cancelled on the level bar: the page is told, and the record bar is back
        shell.findViewById(R.id.talkcarfree_btn_control_settings).performClick();
        // One second of looper time runs the tasks the click queued, including delayed ones,
        // before the wait for the first sound level.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainLooper.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("onSoundEnergy"));
        shell.findViewById(R.id.talkcarfree_btn_level_indicator_2).performClick();
        MainLooper.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("onCancelSpeech"));
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(shell.findViewById(R.id.talkcarfree_btn_control_settings).isShown());
        assertFalse(shell.findViewById(R.id.talkcarfree_btn_level_indicator_1).isShown());

        shell.findViewById(R.id.talkcarfree_btn_control_settings).performClick();
        assertTrue(shell.findViewById(R.id.talkcarfree_btn_level_indicator_1).isShown());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainLooper.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("onSoundEnergy"));
        // 1.5 s of real time is recorded with the tone. The later check for more than 48000 data
        // bytes relies on it: 1.5 s × 16000 samples × 2 bytes.
        Thread.sleep(1500);

        shell.findViewById(R.id.talkcarfree_btn_level_indicator_1).performClick();
        // The dialog is up as soon as the reading ends, before the result arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LessonBridgeTest.waitForCall(web, "jsInterface.onEvalResult(");
        // The onEvalResult URL is kept here before later calls, such as onCompleteLearn, replace
        // it.
        String sent = shadowOf(web).getLastLoadedUrl();
        MainLooper.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("onCompleteLearn({\"code\":0"));

        // the page hands back the sentences' scores (0-5) of the result the app sent it; their
        // mean is the score
        JSONObject result = new JSONObject(sent.substring(sent.indexOf('{'), sent.lastIndexOf(", '")));
        JSONArray sentences = result.getJSONArray("Sentences");
        double mean = 0;
        for (int i = 0; i < sentences.length(); i++) {
            // Each sentence's score is divided by the count as it is added. For example, two
            // sentences of 3 and 4 give 1.5 + 2 = 3.5.
            mean += sentences.getJSONObject(i).getDouble("TotalScore") / sentences.length();
        }
        // a loud reading of half the sentence or more
        assertTrue("score " + mean, mean > 2);
        page.setLocalScore(0, sentences.toString());
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The shown score is the mean scaled to 0 to 100 and truncated: 3.5 × 20 shows as 70, and
        // 3.47 × 20 = 69.4 shows as 69.
        String shown = String.valueOf((int) (mean * 20));
        assertEquals(shown, ((TextView) dialog.findViewById(R.id.scoreNum)).getText().toString());
        assertEquals(shown + "分", ((TextView) shell.findViewById(R.id.tv_talk_learning_score)).getText().toString());
        UserScoreInfo saved = Diector.getInstance().getLocalUserInfo(1102, "reader@example.com");
        // The local store keeps the mean itself, not the truncated shown value.
        assertEquals(mean, saved.getScore(), 0.001);
        assertTrue(saved.getMp3Id().length() > 1);
        // The count info arrives later than the saved score, so the test waits for it.
        MainLooper.waitFor(() -> Diector.getInstance().getLocalUserCountInfo(1102, "reader@example.com") != null);
        dialog.dismiss();

        // the header's rank button opens the share screen with this score
        shell.findViewById(R.id.ll_talk_learning_action).performClick();
        Intent rank = shadowOf(shell).getNextStartedActivity();
        assertEquals(ShellUserShare.class.getName(), rank.getComponent().getClassName());
        assertEquals(1102L, rank.getLongExtra("newsid", 0));

        // The next button switches to the recording's player.
        shell.findViewById(R.id.talkcarfree_btn_control_next).performClick();
        ShadowLooper.idleMainLooper();
        // the bar of the second player (the recording's) shows, and it plays
        android.view.ViewGroup frame = (android.view.ViewGroup) shell.findViewById(R.id.learning_content_frame);
        // Bars are counted from the end of the content frame: the second to last is the
        // recording's bar and the third to last is the lesson's bar.
        assertEquals(View.VISIBLE, frame.getChildAt(frame.getChildCount() - 2).getVisibility());
        assertEquals(View.GONE, frame.getChildAt(frame.getChildCount() - 3).getVisibility());

        // the recording is kept whole (1.5 s and more of 16 kHz 16-bit PCM), and the cache's index
        // finds it after a new start
        final String id = saved.getMp3Id();
        // After reset a new Diector is taken, so the lookup below goes through a cache built
        // afresh.
        Diector.reset();
        final PcmFileCache cache = Diector.getInstance().getPcmFileCache();
        File wav = new File(cache.getExistWavPath("", id));
        // The 44 bytes are the WAV header, and 48000 bytes are 1.5 s of 16 kHz 16-bit mono PCM.
        assertTrue("wav of " + wav.length() + " bytes", wav.length() > 44 + 48000);

        // a shared recording (play=old, as the share list opens it) that is not on this phone is
        // downloaded by its id, then played on the recording's bar
        assertTrue(wav.delete());
        Intent old = new Intent();
        old.putExtra("newstype", NewsType.TopicNews);
        old.putExtra("newsid", 1102L);
        old.putExtra(BaseLearningPage.PLAY_MODE_KEY, BaseLearningPage.OLD_PLAY_MODE);
        old.putExtra("mp3id", id);
        ShellTalkLearning other = Robolectric.buildActivity(ShellTalkLearning.class, old).setup().get();
        // The wait ends once the downloaded recording is found again through the cache.
        MainLooper.waitFor(() -> cache.getExistWavPath("", id) != null);
        frame = (android.view.ViewGroup) other.findViewById(R.id.learning_content_frame);
        assertEquals(View.VISIBLE, frame.getChildAt(frame.getChildCount() - 2).getVisibility());
    }
}
