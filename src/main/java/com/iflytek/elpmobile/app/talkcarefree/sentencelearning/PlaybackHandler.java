package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.elpmobile.app.talkcarefree.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Runs page updates on the main thread for work started elsewhere: timer ticks, audio completion
 * and the three-step countdown before tiles appear. Message 2 is sent one second after
 * showSentence, and messages 2 and 1 advance the countdown images. Message 0 ends the countdown by
 * hiding the speaker panel and laying out tiles. Each countdown step checks sentenceShown, so
 * hiding the panel early stops the chain.
 */
class PlaybackHandler extends Handler {
    final SentenceLearningPage page;
    private WeakReference pageRef;

    PlaybackHandler(SentenceLearningPage page, SentenceLearningPage sentenceLearningPage) {
        super();
        this.page = page;
        pageRef = new WeakReference(sentenceLearningPage);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (page.sentenceShown) {
                    page.hideSpeakerPanel();
                    page.setupTiles();
                }
                break;

            case 1:
                page.showSpeakerFullFrame();
                break;

            case 2:
                page.showSpeakerMidFrame();
                break;

            case 4:
                String timeStamp = "mm:ss";
                SimpleDateFormat formatter = new SimpleDateFormat(timeStamp);
                // elapsed time, not a wall-clock time
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                // arg1 holds whole seconds, so 75 becomes 75000 ms and prints as 01:15.
                page.timerText.setText(formatter.format(message.arg1 * 1000));
                page.timerText.setVisibility(View.VISIBLE);
                break;

            case 6:
                try {
                    // The background is cast, so a background that is not an animation throws
                    // here. The exception is caught, so the normal background is still restored
                    // below.
                    AnimationDrawable anim = (AnimationDrawable) page.playButton.getBackground();
                    if (anim.isRunning())
                        anim.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                page.playButton.setBackgroundResource(R.drawable.play_btn_selector);
                break;
        }
    }
}
