/*
 * Opens a lesson through LessonPagesTest.open and takes the bridge objects registered on its
 * WebView from the shadow. Their methods are then called directly, as the page's script would call
 * them. Calls from the app back to the page show up as javascript: URLs loaded into the WebView,
 * so the tests read the shadow's last loaded URL. waitForCall runs looper tasks one at a time, so
 * a call is not missed when a later one replaces it.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.sentencelearning.SentenceLearningShell;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.JSAdapterLog;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.MorningBuzzCommunicate;
import com.iflytek.elpmobile.logicmodule.learning.adapter.communicate.TalkShowCommunicate;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.JsCallAndroidHandler;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.utils.FileCache;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The lesson page's bridge objects, called as the page's script calls them (no script runs
 * under Robolectric): Morning Buzz's sentence info opens sentence ordering, Talk Show's exit
 * closes the screen, the log reaches logcat, and the lesson audio streams from the local server;
 * its stop, progress and range end are sent back to the page. (Robolectric's AudioTrack sends
 * no position notifications, so the progress is seen on the replay from FileCache's copy.)
 */
@RunWith(RobolectricTestRunner.class)
public class LessonBridgeTest {

    /**
     * Audio URL handed to the bridges in the Morning Buzz test, news 1101.
     */
    private static final String MP3 = "http://service.example:8010/audio/1101.mp3";

    /**
     * Audio URL streamed in the Talk Show test, news 1102.
     */
    private static final String MP3_1102 = "http://service.example:8010/audio/1102.mp3";

    @Before
    public void startServer() {
        // The lesson page and its audio are requested from the local server, so it must run before
        // each screen opens.
        LocalServer.start();
    }

    /** Runs the main looper's tasks one by one until the page was called with the function. */
    static void waitForCall(WebView web, String function) throws InterruptedException {
        // Allows at most 500 rounds of 20 ms each, about 10 s of both real and looper time.
        for (int i = 0; i < 500; i++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            while (!looper.isIdle()) {
                // The check after every single task matters: each call to the page loads a new
                // URL, so a full idle could let a later call replace the wanted one before it is
                // seen.
                looper.runOneTask();
                if (String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(function)) {
                    return;
                }
            }
            Thread.sleep(20);
            // The looper clock is moved by the time slept, so delayed messages come due as they
            // would on a device.
            ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
        }
        throw new AssertionError("the page was not called with " + function);
    }

    @Test
    public void morningBuzzSentenceOpensSentenceOrdering() throws Exception {
        ShellTalkLearning shell = LessonPagesTest.open(NewsType.MorningNews, 1101);
        WebView web = (WebView) shell.findViewById(R.id.wvContent);
        for (String name : new String[] {"CommunicateInterface", "AndroidRecorderInterface",
                "AndroidPlayerInterface", "LogCatInterface", "MorningBuzzCommunicate"}) {
            // All five bridge names must be registered on the WebView.
            assertNotNull(name, shadowOf(web).getJavascriptInterface(name));
        }
        ((JSAdapterLog) shadowOf(web).getJavascriptInterface("LogCatInterface")).log(Log.INFO, "page ready", "lesson");
        // ShadowLog keeps logs by tag: the message must be the first one logged under the lesson
        // tag.
        assertEquals("page ready", ShadowLog.getLogsForTag("lesson").get(0).msg);

        // No page really loads under Robolectric, so onPageFinished is called by hand. That call
        // makes the screen ask the page for its sentence info.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:getSentenceInfo();", shadowOf(web).getLastLoadedUrl());
        ((MorningBuzzCommunicate) shadowOf(web).getJavascriptInterface("MorningBuzzCommunicate")).setSentenceInfo(
                "Small steps every day lead to big changes.", "每天的小步子带来大改变。",
                "Small|steps|every|day|lead|to|big|changes", MP3);
        // Idling runs what setSentenceInfo posted, after which the action dialog must be visible.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, shell.findViewById(R.id.message_action_dialog).getVisibility());

        shell.findViewById(R.id.sentence_action_dialog).performClick();
        // The click starts sentence ordering, and the split words and the audio URL pass through
        // unchanged as extras.
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(SentenceLearningShell.class.getName(), next.getComponent().getClassName());
        assertEquals("Small|steps|every|day|lead|to|big|changes", next.getStringExtra("SentenceInfo"));
        assertEquals(MP3, next.getStringExtra("SentenceMp3Url"));
    }

    @Test
    public void talkShowAudioStreamsAndExitCloses() throws Exception {
        ShellTalkLearning shell = LessonPagesTest.open(NewsType.TopicNews, 1102);
        WebView web = (WebView) shell.findViewById(R.id.wvContent);
        JsCallAndroidHandler player = (JsCallAndroidHandler) shadowOf(web).getJavascriptInterface("AndroidPlayerInterface");

        // The second argument is the length the page gives, in seconds. 1.5 becomes a seek bar
        // maximum of 1500, so the bar counts milliseconds.
        player.setAudioUri(MP3_1102, 1.5f);
        player.play();
        // playing: the lesson bar's seek bar spans the page-given 1.5 s (the streaming player
        // reports no length of its own)
        android.view.ViewGroup frame = (android.view.ViewGroup) shell.findViewById(R.id.learning_content_frame);
        // The lesson's bar is the third view from the end of the content frame.
        final SeekBar seek = (SeekBar) frame.getChildAt(frame.getChildCount() - 3).findViewById(R.id.talkcarfree_seekbar_progress);
        MainLooper.waitFor(() -> seek.getMax() == 1500);
        // The stream is copied into FileCache while it plays, and the replay below depends on that
        // copy.
        MainLooper.waitFor(() -> FileCache.getInstance().getCachedPath(shell, MP3_1102) != null);
        player.pause();
        player.stop();
        // Even after a pause, stop must still report onStop to the page.
        waitForCall(web, "jsInterface.onStop()");

        // played again, the lesson audio comes from FileCache's copy: its progress goes to the
        // page, and a range play ends at its end
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        player.playRange(0, 300);
        // The page must first receive progress and then the range end, in that order.
        waitForCall(web, "jsInterface.onPlaying(");
        waitForCall(web, "jsInterface.onRangePlayEnd()");

        ((TalkShowCommunicate) shadowOf(web).getJavascriptInterface("TalkShowCommunicate")).doExit();
        // doExit finishes the Activity, and isFinishing is true right after finish.
        assertTrue(shell.isFinishing());
    }
}
