/*
 * Handles the play button: it restarts the audio on a background thread and starts the playing
 * animation as the button background. PlaybackHandler message 6 later stops the animation and
 * restores the normal background.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;

class PlayButtonListener implements View.OnClickListener {
    final SentenceLearningPage page;

    PlayButtonListener(SentenceLearningPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.restartAudio();
        view.setBackgroundResource(R.anim.playing);
        AnimationDrawable anim = (AnimationDrawable) view.getBackground();
        anim.start();
    }
}
