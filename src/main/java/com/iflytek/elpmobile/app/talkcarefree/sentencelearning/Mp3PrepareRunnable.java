/*
 * Background job that replaces the page's MediaPlayer with a new one for mp3Url. It prepares the
 * player synchronously, which blocks and so runs off the UI thread, then starts playback. Any
 * failure is only printed.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.media.MediaPlayer;

class Mp3PrepareRunnable implements Runnable {
    final SentenceLearningPage page;

    Mp3PrepareRunnable(SentenceLearningPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        try {
            page.mediaPlayer = new MediaPlayer();
            page.mediaPlayer.setDataSource(page.mp3Url);
            page.mediaPlayer.prepare();
            page.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            page.mediaPlayer.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
