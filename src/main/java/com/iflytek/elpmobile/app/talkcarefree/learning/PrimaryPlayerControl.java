/*
 * Connects the main progress panel to the page's main player and its status listener for toggling,
 * seeking and resetting.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

class PrimaryPlayerControl implements com.iflytek.elpmobile.app.talkcarefree.panel.ProgressListener {
    final BaseLearningPage activity;


    PrimaryPlayerControl(BaseLearningPage activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleClick() {
        activity.mainPlayHandler.togglePlay();
    }


    @Override
    public void onSeekTo(int progress) {
        // While playing, the seek goes straight to the player; otherwise the position is stored
        // and continuePlay is set so the next toggle starts with play instead of continueToPlay.
        if (activity.mainPlayHandler.isPlaying()) {
            activity.mainPlayer.player_seek(progress, null);
        } else {
            activity.mainPlayer.setCurrentPos(progress);
            activity.mainPlayHandler.setContinuePlay(true);
        }
    }

    @Override
    public void onResetClick() {
        // Stops the player before resetting the page's panels.
        activity.mainPlayer.stop();
        activity.resetPanel();
    }

}
