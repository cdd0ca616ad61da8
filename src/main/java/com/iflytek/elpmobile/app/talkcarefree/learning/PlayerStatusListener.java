/*
 * Tracks one player's status and ties it to a progress panel. togglePlay drives the player from
 * user taps, while onStatus records what the player reports and updates the panel, so both write
 * the same playerStatus field. continuePlay, set after a seek while not playing, makes the next
 * resume call play rather than continueToPlay. Stop, completion, release and error all send the
 * page back to panel 1.
 */
package com.iflytek.elpmobile.app.talkcarefree.learning;

import android.widget.Toast;

import com.iflytek.elpmobile.app.talkcarefree.panel.ProgressPanel;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.MediaPlayerHandler.MediaPlayerStatus;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.MediaPlayerHandler.OnMediaPlayerStatusListener;
import com.iflytek.elpmobile.logicmodule.learning.adapter.player.PlayerAdapter;

import java.util.List;

public class PlayerStatusListener implements OnMediaPlayerStatusListener {
    final BaseLearningPage activity;


    /**
     * Starts Idle, so the first togglePlay starts playback.
     */
    private MediaPlayerStatus playerStatus;
    protected ProgressPanel view;

    private PlayerAdapter player;
    private boolean continuePlay;
    /**
     * Text shown in a toast on Error; defaults to a network-connection prompt and can be replaced
     * by setMessage.
     */
    private String message;

    public PlayerStatusListener(BaseLearningPage activity, PlayerAdapter player, ProgressPanel view) {
        this.activity = activity;
        playerStatus = MediaPlayerStatus.Idle;
        this.continuePlay = false;
        message = "请连接网络！";
        this.player = player;
        this.view = view;
    }


    final void setMessage(String m) {
        message = m;
    }


    @Override
    public void OnProgress(int nowProgress) {
        view.updateProgress(nowProgress);
    }

    public void setWavUrl(String url) {
        player.setWavUrl(url);
    }


    public void setContinuePlay(boolean flag) {
        this.continuePlay = flag;
    }


    boolean isPlaying() {
        synchronized (playerStatus) {
            return playerStatus == MediaPlayerStatus.Playing;
        }
    }


    /**
     * From any stopped, finished, failed or idle state this keeps the screen on through handler
     * code 3 and calls play; Playing pauses; Pause resumes.
     */
    void togglePlay() {
        synchronized (playerStatus) {
            switch (playerStatus) {
                case Release:
                case Stop:
                case Error:
                case Completion:
                case Idle:
                    activity.uiHandler.sendEmptyMessage(3);
                    // The status becomes Playing before the player reports it, so isPlaying is
                    // true at once.
                    playerStatus = MediaPlayerStatus.Playing;
                    player.play();
                    break;
                case Playing:
                    playerStatus = MediaPlayerStatus.Pause;
                    player.pause();
                    // The toggle is unchecked here because onStatus leaves the view unchanged on
                    // Pause.
                    view.setChecked(false);
                    break;
                case Pause:
                    playerStatus = MediaPlayerStatus.Playing;
                    // Example: paused, then the user seeks; the control stores the position and
                    // sets continuePlay, so this tap calls play instead of continueToPlay and
                    // clears the flag, and later pause and resume taps go back to continueToPlay.
                    if (continuePlay) {
                        player.play();
                        setContinuePlay(false);
                    } else {
                        player.continueToPlay();
                    }
                    break;
            }
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onStatus(MediaPlayerStatus status, Object data) {
        synchronized (playerStatus) {
            // Every reported status overwrites the one togglePlay set.
            this.playerStatus = status;
            switch (playerStatus) {
                case Idle:
                    break;
                case Playing:
                    view.setChecked(true);
                    // For Playing, data must be a List of at least three Integers; the max and
                    // current progress, elements 0 and 1, are applied only when element 2 is 0.
                    List<Integer> progress = (List<Integer>) data;
                    if (progress.get(2) == 0) {
                        view.setMaxAndProgress(progress.get(0), progress.get(1));
                    }
                    break;
                case Pause:
                    break;
                case Continue:
                    // Continue is stored as Playing so isPlaying and togglePlay treat a resumed
                    // player as playing.
                    playerStatus = MediaPlayerStatus.Playing;
                    break;
                case Stop:
                case Completion:
                case Release:
                    // The toggle and progress bar are reset before the page switches to panel 1.
                    view.setChecked(false);
                    view.updateProgress(0);
                    activity.switchPanel(1);
                    break;
                case SeekComplete:
                    view.markReady();
                    break;
                case Error:
                    // Error shows the message but leaves the progress bar where it was.
                    Toast.makeText(activity.getActivity(), message, Toast.LENGTH_SHORT).show();
                    activity.switchPanel(1);
                    break;
            }
        }
    }


    @Override
    public void onRangePlayEnd() {
    }

}
