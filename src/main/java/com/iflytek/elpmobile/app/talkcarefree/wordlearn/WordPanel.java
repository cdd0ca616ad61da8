/*
 * Drives the word-learning screen for one news article. It binds the views, requests the article's
 * words through the shared WordLookup, and on response fills the list. When there are enough
 * words, it also builds the card and quiz pages that the two buttons open. The constructor
 * registers the panel as WordLookup's callback. loadWords must run next, because it binds every
 * view the response handler writes to. A response arrives as send, which stores the Command,
 * followed by getType, which reads it and updates the UI.
 */
package com.iflytek.elpmobile.app.talkcarefree.wordlearn;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.app.talkcarefree.account.user.model.UserInfoConstants;
import com.iflytek.elpmobile.app.talkcarefree.quiz.ChoiceQuizPage;
import com.iflytek.elpmobile.app.talkcarefree.quiz.QuizItemFactory;
import com.iflytek.elpmobile.app.talkcarefree.quiz.WordCardPage;
import com.iflytek.elpmobile.framework.command.Commandable;
import com.iflytek.elpmobile.framework.command.Flag;
import com.iflytek.elpmobile.framework.message.Command;
import com.iflytek.elpmobile.logicmodule.common.model.BaseGlobalVariables;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;
import com.iflytek.elpmobile.utils.download.NetworkUtils;
import com.iflytek.elpmobile.utils.http.HttpCallback;
import com.iflytek.elpmobile.utils.http.HttpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordPanel implements Commandable, HttpListener {
    private Activity activity = null;
    private View contentView = null;
    private ViewGroup container = null;
    private ListView listView = null;
    /**
     * Set to null once the request succeeds or fails.
     */
    private HttpCallback request = null;
    private WordLookup lookup = null;
    private WordAdapter adapter = null;
    private Command response = null;
    /**
     * Read from the launching intent; it is 0 when the extra is absent, and -1 suppresses the
     * request.
     */
    private long newsId = 0;
    private String newsTitle;
    private TextView titleView;
    private TextView countView;
    /**
     * Limits the generic failure toast to once per panel while the network is up.
     */
    private boolean showFailureToast = true;
    /**
     * Package-visible so the button listeners can open them; both stay null until a response with
     * enough words arrives.
     */
    WordCardPage panel4;
    ChoiceQuizPage panel6;
    private View panel4View;
    private View panel6View;
    private View moreView;

    public WordPanel(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;

        request = new HttpCallback();
        request.setListener(this);

        lookup = WordLookup.getInstance();
        // Replaces whatever callback the singleton held, so only the most recently constructed
        // panel receives responses.
        lookup.setCallback(this);
    }

    private void initViews() {
        Intent intent = activity.getIntent();
        if (intent != null) {
            newsId = intent.getLongExtra("newsid", 0);
            this.newsTitle = intent.getStringExtra("newstitle");
        }
        contentView = container.findViewById(R.id.talk_learning_word_layout);
        titleView = (TextView) container.findViewById(R.id.textViewNewsTitle);
        countView = (TextView) container.findViewById(R.id.textViewWordCount);

        panel4View = container.findViewById(R.id.card_learning);
        panel6View = container.findViewById(R.id.challenge_learning);
        moreView = container.findViewById(R.id.challenge_result);

        Button panel4Button = (Button) container.findViewById(R.id.btn_card_learning);
        panel4Button.setOnClickListener(new PanelOneClickListener(this));

        Button panel6Button = (Button) container.findViewById(R.id.btn_word_test);
        panel6Button.setOnClickListener(new PanelTwoClickListener(this));

        // Both buttons start hidden and are shown only after enough words load.
        panel4Button.setVisibility(View.GONE);
        panel6Button.setVisibility(View.GONE);

        listView = (ListView) contentView.findViewById(R.id.talk_learning_word_lv);
        adapter = new WordAdapter();
        // Rows are inflated from this layout and filled by WordAdapter.bindItem.
        adapter.setup(activity, R.layout.talk_learning_word_listview);
        listView.setAdapter(adapter);

        titleView.setText(newsTitle);
    }

    /**
     * With newsid 123, the URL becomes the news base URL followed by
     * user/user.php?action=get_words&newsid=123. The request is asynchronous, and results come
     * back through send and getType.
     */
    public void loadWords() {
        initViews();
        if (newsId == -1) {
            return;
        }
        String url = GlobalVariables.getNewsUrl() + "user/user.php?action=get_words&newsid=%s";
        lookup.setUrl(String.format(url, newsId));
        lookup.request(request);
    }

    @Override
    public void send(Command msg) {
        // Only stores the response; getType applies it.
        response = msg;
    }

    /**
     * Returns the WordResult carried by the last response. Returns null when no response has
     * arrived, or when its data is null or of another type, as after an unknown server result.
     */
    public WordResult getResult() {
        Command msg = this.response;
        if (msg != null) {
            Object data = msg.getData();
            if ((data != null) && (data instanceof WordResult)) {
                return (WordResult) data;
            }
        }
        return null;
    }

    @Override
    public Flag getType() {
        WordResult result = getResult();
        if (result != null) {
            String title = String.format(Locale.CHINA, "★ 四级核心单词:%d    ※ 六级核心单词:%d",
                    result.getCount4(), result.getCount6());
            countView.setText(title);

            List wordList = new ArrayList();
            if (result.getWordList4() != null) {
                wordList.addAll(result.getWordList4());
            }
            if (result.getWordList6() != null) {
                wordList.addAll(result.getWordList6());
            }
            Button panel4Button = (Button) container.findViewById(R.id.btn_card_learning);
            Button panel6Button = (Button) container.findViewById(R.id.btn_word_test);
            if ((wordList.size() >= 4) && (BaseGlobalVariables.isWordLearningEnable)) {
                // The card page and the quiz page share one item list and are linked both ways,
                // and the quiz gets moreView as its result view.
                List quizItems = QuizItemFactory.createItems(wordList);
                panel4 = new WordCardPage(panel4View, quizItems);
                panel6 = new ChoiceQuizPage(panel6View, quizItems);

                panel4.setListener(panel6);
                panel6.setCardPage(panel4);
                panel6.bindResultView(moreView);

                panel4Button.setVisibility(View.VISIBLE);
                panel6Button.setVisibility(View.VISIBLE);
            } else {
                panel4Button.setVisibility(View.GONE);
                panel6Button.setVisibility(View.GONE);
            }
            // The list is replaced on every response, so a new response never appends to earlier
            // words.
            adapter.replaceItems(wordList);
            adapter.notifyDataSetChanged();
        }
        return null;
    }

    @Override
    public void onFailure(String path, int error, String message) {
        request = null;
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(activity, UserInfoConstants.networkUnavailable, Toast.LENGTH_LONG).show();
        } else if (showFailureToast) {
            Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
            showFailureToast = false;
        }
    }

    @Override
    public void onSuccess(String content) {
        request = null;
    }
}
