/*
 * When playback finishes, frees the player. It clears the page's reference only if that reference
 * still points to this player, because a newer player may have replaced it. Message 6 then resets
 * the play button.
 */
package com.iflytek.elpmobile.app.talkcarefree.sentencelearning;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final Mp3PrepareRunnable preparer;

    PlaybackCompletionListener(Mp3PrepareRunnable preparer) {
        this.preparer = preparer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();
        if (mediaPlayer == preparer.page.mediaPlayer)
            preparer.page.mediaPlayer = null;

        preparer.page.playbackHandler.sendEmptyMessage(6);
    }
}
