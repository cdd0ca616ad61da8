/*
 * Opens the learning screen for one news item, switches to its words tab by clicking the parent of
 * the view that shows the tab's text, and waits on the main looper until the word count arrives
 * from the local server. It then checks the list and the pronounce button's toast, steps through
 * the four word cards into the quiz, and answers every question by looking the asked text up in a
 * map that pairs each word with its meaning both ways. The result panel must replace the quiz, and
 * LearningScreens.save is called with the activity and a name at each stage.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import com.iflytek.elpmobile.app.talkcarefree.Views;

import static com.iflytek.elpmobile.app.talkcarefree.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.learning.LearningScreens;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.utils.download.NetworkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import android.content.Intent;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Top News words tab: the level-4 and level-6 words from the local server, pronounce, the
 * word cards, then the choice quiz answered right to its result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordPanelTest {

    /**
     * Searches the tree under v for a view with exactly this text, using the Views helpers.
     */
    private static View find(View v, String text) {
        return Views.find(v, Views.text(text));
    }

    @Test
    public void wordsCardsAndQuiz() throws Exception {
        LocalServer.start();
        // the launcher (ShellEnterSofte) sets the server URLs up before any screen opens
        NetworkUtils.setContext(RuntimeEnvironment.getApplication());
        GlobalVariables.onInit();
        Intent intent = new Intent();
        intent.putExtra("newstype", NewsType.NormalNews);
        intent.putExtra("newsid", 1103L);
        intent.putExtra("newstitle", "City builds its first solar bus stop");
        ShellTalkLearning shell = Robolectric.buildActivity(ShellTalkLearning.class, intent).setup().get();
        // Lets the screen's posted start-up work run before the tab is looked up.
        ShadowLooper.idleMainLooper();
        ((View) find(shell.getWindow().getDecorView(), "单词").getParent()).performClick();
        ShadowLooper.idleMainLooper();

        final TextView count = (TextView) shell.findViewById(R.id.textViewWordCount);
        // The count stays empty until the words reply is handled, so waiting on it waits for the
        // request.
        waitFor(() -> count.getText().length() > 0);
        // Three level-4 words and one level-6 word, which matches the four rows below.
        assertEquals("★ 四级核心单词:3    ※ 六级核心单词:1", count.getText().toString());
        assertEquals("City builds its first solar bus stop",
                ((TextView) shell.findViewById(R.id.textViewNewsTitle)).getText().toString());
        ListView list = (ListView) shell.findViewById(R.id.talk_learning_word_lv);
        assertEquals(4, list.getAdapter().getCount());
        // Lets the list lay out its rows so getChildAt(0) has a child.
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).findViewById(R.id.word_list_btn_play).performClick();
        assertEquals("单词发音功能即将推出", ShadowToast.getTextOfLatestToast());
        LearningScreens.save(shell, "learning_words");

        // the cards, one by one, then on to the quiz
        shell.findViewById(R.id.btn_card_learning).performClick();
        View cards = shell.findViewById(R.id.card_learning);
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals("energy", ((TextView) cards.findViewById(R.id.wordText)).getText().toString());
        LearningScreens.save(shell, "learning_cards");
        // Three next taps move from the first card, energy, to the fourth, solar; one more leaves
        // the cards for the quiz.
        for (int i = 0; i < 3; i++) {
            cards.findViewById(R.id.btnNext).performClick();
        }
        assertEquals("solar", ((TextView) cards.findViewById(R.id.wordText)).getText().toString());
        cards.findViewById(R.id.btnNext).performClick();
        View quiz = shell.findViewById(R.id.challenge_learning);
        assertEquals(View.VISIBLE, quiz.getVisibility());

        Map<String, String> pairs = new HashMap<String, String>();
        pairs.put("energy", "n. 能量；精力");
        pairs.put("screen", "n. 屏幕");
        pairs.put("city", "n. 城市");
        pairs.put("solar", "adj. 太阳的");
        // A copy is iterated because putting into a HashMap while iterating it fails; afterwards a
        // word maps to its meaning and a meaning to its word, so either kind of question finds its
        // answer.
        for (Map.Entry<String, String> e : new HashMap<String, String>(pairs).entrySet()) {
            pairs.put(e.getValue(), e.getKey());
        }
        Set<String> seen = new HashSet<String>();
        for (int q = 0; q < 8; q++) {
            String asked = ((TextView) quiz.findViewById(R.id.wordText)).getText().toString();
            // Each asked text may come up only once across the eight questions.
            assertTrue(asked, seen.add(asked));
            View answer = find(quiz, pairs.get(asked));
            answer.performClick();
            // a second tap while the first one's mark shows is not taken as the next answer
            answer.performClick();
            // 600 ms lets the answer's mark run its course and the next question appear.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.GONE, quiz.getVisibility());
        View result = shell.findViewById(R.id.challenge_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertTrue(((TextView) result.findViewById(R.id.reportTime)).getText().toString().startsWith("评测时间:"));
        LearningScreens.save(shell, "learning_quiz_result");
    }
}
