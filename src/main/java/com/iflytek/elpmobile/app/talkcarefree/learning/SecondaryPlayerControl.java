/*
 * Same controls as PrimaryPlayerControl but bound to the page's backup player and its status
 * listener.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

class SecondaryPlayerControl implements com.iflytek.elpmobile.app.talkcarefree.panel.ProgressListener {
    final BaseLearningPage activity;


    SecondaryPlayerControl(BaseLearningPage activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleClick() {
        activity.backupPlayHandler.togglePlay();
    }


    @Override
    public void onSeekTo(int progress) {
        // A seek while playing goes to the player at once; while stopped or paused the position is
        // stored and continuePlay makes the next toggle call play rather than continueToPlay.
        if (activity.backupPlayHandler.isPlaying()) {
            activity.backupPlayer.player_seek(progress, null);
        } else {
            activity.backupPlayer.setCurrentPos(progress);
            activity.backupPlayHandler.setContinuePlay(true);
        }
    }

    @Override
    public void onResetClick() {
        // The backup player is stopped before the panels are reset.
        activity.backupPlayer.stop();
        activity.resetPanel();
    }

}
