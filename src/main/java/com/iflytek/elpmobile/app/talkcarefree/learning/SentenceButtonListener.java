/*
 * Opens the sentence-learning screen with the Morning Buzz page's current sentence, passing text,
 * translation, info and mp3 URL as string extras.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.sentencelearning.SentenceLearningShell;

class SentenceButtonListener implements View.OnClickListener {
    final MorningBuzzActivity activity;


    SentenceButtonListener(MorningBuzzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //跳转到句子学习
        Bundle mBundle = new Bundle();
        // The values are read at click time, so a later accepted initSentence changes what is
        // sent; text and info are non-null because the listener is attached only after they pass
        // initSentence's check.
        mBundle.putString("SentenceText", activity.sentenceText);
        mBundle.putString("SentenceTranslate", activity.sentenceTranslate);
        mBundle.putString("SentenceInfo", activity.sentenceInfo);
        mBundle.putString("SentenceMp3Url", activity.sentenceMp3Url);

        Intent mIntent = new Intent(activity.getActivity(), SentenceLearningShell.class);
        mIntent.putExtras(mBundle);
        activity.getActivity().startActivity(mIntent);
    }

}
