/*
 * Provides helpers that the other learning tests share. open builds ShellTalkLearning with the
 * extras the news list passes (type, id and title) and idles once. fetch reads a page over HTTP
 * from the local server. checkLesson compares the header title and the URL the WebView was given,
 * then fetches that page to see that it names the bridge. Finally it fires onPageFinished by hand
 * and checks the loading view and the record bar.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The learning screen opened as the news list opens it: the lesson page loaded from the local
 * server into the WebView, under the header and above the bottom bar, in Talk Show's single page
 * (Morning Buzz's is built the same way) and in the first of Top News' tabs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonPagesTest {

    @Before
    public void startServer() {
        LocalServer.start();
    }

    static ShellTalkLearning open(NewsType type, long newsId) {
        Intent intent = new Intent();
        intent.putExtra("newstype", type);
        // newsid is put as a long because the parameter is a long; getLongExtra returns its
        // default for an int extra.
        intent.putExtra("newsid", newsId);
        intent.putExtra("newstitle", "title " + newsId);
        ShellTalkLearning shell = Robolectric.buildActivity(ShellTalkLearning.class, intent).setup().get();
        // setup leaves the tasks posted during start-up queued, and idling runs them before the
        // screen is returned.
        ShadowLooper.idleMainLooper();
        return shell;
    }

    static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        // The \A delimiter matches only at the start of the input, so next returns the whole
        // stream as one token. An empty body would throw NoSuchElementException.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return text;
    }

    private static void checkLesson(ShellTalkLearning shell, String title, String page, long newsId) throws Exception {
        assertEquals(title, ((TextView) shell.findViewById(R.id.tv_talk_learning_title)).getText().toString());
        WebView web = (WebView) shell.findViewById(R.id.wvContent);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the page name for the news type with the news id as a query. For example,
        // news 1102 gives talk_show.html?newsid=1102.
        assertEquals("http://service.example:8010/talkCarefree/" + page + ".html?newsid=" + newsId, url);
        // The served page must mention CommunicateInterface, the bridge name it calls.
        assertTrue(fetch(url).contains("CommunicateInterface"));
        // the page has loaded: the spinner goes, the record bar stays
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, shell.findViewById(R.id.loadingView).getVisibility());
        assertEquals(View.VISIBLE, shell.findViewById(R.id.talkcarfree_btn_control_settings).getVisibility());
    }

    @Test
    public void talkShowLesson() throws Exception {
        ShellTalkLearning shell = open(NewsType.TopicNews, 1102);
        checkLesson(shell, "Talk Show", "talk_show", 1102);
        LearningScreens.save(shell, "learning_talk_show");
        // back on the record bar leaves the lesson
        shell.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void topNewsLessonWithTabs() throws Exception {
        ShellTalkLearning shell = open(NewsType.NormalNews, 1103);
        checkLesson(shell, "Top News", "top_news", 1103);
        LearningScreens.save(shell, "learning_top_news");
    }
}
