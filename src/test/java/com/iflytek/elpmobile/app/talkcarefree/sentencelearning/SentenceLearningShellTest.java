/*
 * Opens the sentence ordering activity with extras carrying the sentence, its translation, its
 * pipe-separated words and its audio URL, then plays the exercise through. Robolectric's
 * MediaPlayer shadow is given the audio's details first so the player can prepare that URL. The
 * test reads the page's placedTiles, canvasView and mediaPlayer fields directly. It taps tiles by
 * dispatching touch events at their centres instead of clicking views.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import static com.iflytek.elpmobile.app.talkcarefree.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.LearningScreens;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Sentence ordering as Morning Buzz opens it: a 3-2-1 countdown, the words scattered as tiles,
 * tapped into the answer in order, checked right; the timer runs and the sentence's audio plays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SentenceLearningShellTest {

    private static final String MP3 = "http://service.example:8010/audio/1101.mp3";

    @Test
    public void countdownThenTilesTappedInOrderAreRight() throws Exception {
        // MediaInfo takes a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MP3), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent();
        intent.putExtra("SentenceText", "Small steps every day lead to big change");
        intent.putExtra("SentenceTranslate", "每天的小步子带来大改变");
        // Four words split by |, which gives the four tiles counted below.
        intent.putExtra("SentenceInfo", "Small|steps|every|day");
        intent.putExtra("SentenceMp3Url", MP3);
        SentenceLearningShell shell = Robolectric.buildActivity(SentenceLearningShell.class, intent).setup().get();
        // The page is taken from the shell to reach its tiles, canvas and player.
        SentenceLearningPage page = (SentenceLearningPage) shell.getShell().createPage();

        assertEquals(View.VISIBLE, shell.findViewById(R.id.ll_speaker).getVisibility());
        // Moves the paused main clock on three seconds, one per countdown step; after that the
        // speaker overlay is gone and the tiles are placed.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, shell.findViewById(R.id.ll_speaker).getVisibility());
        assertEquals(4, page.placedTiles.size());

        for (String word : new String[] {"Small", "steps", "every", "day"}) {
            tap(page, word);
        }
        TextView answer = (TextView) shell.findViewById(R.id.sp_answer);
        // Each tapped word is followed by a space, so four words leave a trailing space.
        assertEquals("Small steps every day ", answer.getText().toString());
        assertEquals(View.VISIBLE, shell.findViewById(R.id.ll_finish_input).getVisibility());

        waitFor(() -> shell.findViewById(R.id.tv_timer).getVisibility() == View.VISIBLE);
        shell.findViewById(R.id.btn_check_result).performClick();
        assertEquals("答对了！", ((TextView) shell.findViewById(R.id.tv_result_text)).getText().toString());

        shell.findViewById(R.id.btn_sp_play).performClick();
        // Playback starts asynchronously, so this polls until the player exists and reports
        // playing.
        waitFor(() -> page.mediaPlayer != null && page.mediaPlayer.isPlaying());
        LearningScreens.save(shell, "sentence_learning");
    }

    private static void tap(SentenceLearningPage page, String word) {
        for (Object o : page.placedTiles) {
            SentenceBubble tile = (SentenceBubble) o;
            if (tile.getText().equals(word)) {
                Rect b = tile.getBounds();
                long t = SystemClock.uptimeMillis();
                // DOWN and UP at the same point and time form a tap at the tile's centre in canvas
                // coordinates; the final 0 is the meta state.
                page.canvasView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY(), 0));
                page.canvasView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b.centerX(), b.centerY(), 0));
                return;
            }
        }
        // Fails with the word's name when no placed tile shows it.
        throw new AssertionError("no tile " + word);
    }
}
