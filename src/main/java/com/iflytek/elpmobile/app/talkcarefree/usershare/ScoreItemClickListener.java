/*
 * Replays one score record. On a play button click it reads the UserScoreInfo from the view's tag
 * and builds an intent for ShellTalkLearning. The intent carries the news type, the news id from
 * the adapter, the mp3 id, the score and the old play mode. It then starts that screen and
 * finishes the current one when the adapter's context is an Activity.
 */
package com.iflytek.elpmobile.app.talkcarefree.usershare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.learning.BaseLearningPage;
import com.iflytek.elpmobile.app.talkcarefree.learning.ShellTalkLearning;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo.NewsType;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.UserScoreInfo;

class ScoreItemClickListener implements View.OnClickListener
{
    private final ScoreAdapter adapter;
    
    ScoreItemClickListener(ScoreAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v)
    {
        UserScoreInfo info = (UserScoreInfo) v.getTag();
        Intent intent = new Intent();
        // An empty type leaves the extra out; any other value must name a NewsType constant, or
        // valueOf throws IllegalArgumentException.
        if (!info.getNewsType().equals(""))
            intent.putExtra("newstype",
                    NewsType.valueOf(info.getNewsType()));
        intent.putExtra("newsid", this.adapter.newsId);
        intent.putExtra("mp3id",info.getMp3Id());
        intent.putExtra("score", info.getScore());
        intent.putExtra(BaseLearningPage.PLAY_MODE_KEY, BaseLearningPage.OLD_PLAY_MODE);
        intent.setClass(this.adapter.context3, ShellTalkLearning.class);
        adapter.context3.startActivity(intent);
        if(adapter.context3 instanceof Activity)
            ((Activity)adapter.context3).finish();
    }
}
