/*
 * Timer task that runs once a second on the Timer's thread. It posts the current seconds count to
 * PlaybackHandler as message 4, then counts up. After posting 120 the count reaches 121, and the
 * task stops the timer.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.os.Message;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
    final SentenceLearningPage page;

    PlaybackTimerTask(SentenceLearningPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 4;
        message.arg1 = page.elapsedSeconds;
        page.playbackHandler.sendMessage(message);
        page.elapsedSeconds += 1;
        if (page.elapsedSeconds > 120)
            page.stopTimer();
    }
}
