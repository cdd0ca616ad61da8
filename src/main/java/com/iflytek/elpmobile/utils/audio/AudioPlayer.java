/*
 * Plays PCM bytes held in buffer through an AudioTrack. A separate AudioPlayThread does the
 * writing and shares this object's package-private fields with it: track, buffer, dataLength,
 * writePosition, frameSize, stopped and paused. play() starts that thread from position zero.
 * stop() sets stopped and waits for the thread to end. The state code is set to 2 after each
 * written frame and to 4 when playback finishes. Calling stop() before release() means the thread
 * has ended before the track is released.
 */
package com.iflytek.elpmobile.utils.audio;

import android.media.AudioTrack;
import android.media.MediaPlayer;

import com.iflytek.elpmobile.utils.CompletionListener;
import com.iflytek.elpmobile.utils.Player;
import com.iflytek.elpmobile.utils.ProgressListener;

public class AudioPlayer implements Player {
    private int state;
    private AudioPlayThread playThread;
    AudioTrack track;
    byte[] buffer;
    int dataLength;
    int writePosition;
    int frameSize;
    /**
     * This is volatile so the play thread sees a stop() made from another thread.
     */
    volatile boolean stopped;
    boolean paused;
    private CompletionListener progressListener;
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private ProgressListener errorListener;

    final void setState(int newState) {
        this.state = newState;
    }

    /**
     * Only one thread runs at a time; a second play() while one runs does nothing. A new thread
     * plays from the start.
     */
    private void startPlayThread() {
        if (this.playThread == null || !this.playThread.isAlive()) {
            // This resets the flag left true by an earlier stop(); otherwise the new thread would
            // exit at once.
            this.stopped = false;
            this.writePosition = 0;
            this.playThread = new AudioPlayThread(this);
            this.playThread.start();
        }

    }

    final void finishPlaying() {
        this.setState(4);
    }

    @Override
    public int getNotificationPeriod() {
        // With no track, this returns 0.
        return this.track == null?0:this.track.getPositionNotificationPeriod();
    }

    @Override
    public void setNotificationPeriod(int i) {
        if(this.track != null) {
            this.track.pause();
            this.track.setPositionNotificationPeriod(i);
        }

    }

    @Override
    public void setSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setProgressListener(CompletionListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setErrorListener(ProgressListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public int getFrameCount() {
        // Only whole frames count: 6500 bytes at 640 per frame gives 10. A frameSize of zero
        // throws ArithmeticException.
        return this.dataLength / this.frameSize;
    }

    @Override
    public void play() {
        this.startPlayThread();
    }

    @Override
    public void pause() {
        if(!this.stopped && this.track != null) {
            this.track.pause();
            // The flag makes the play thread sleep instead of writing; calls made while stopped or
            // with no track are ignored.
            this.paused = true;
        }

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        this.stopped = true;
        if(this.playThread != null) {
            // The join is skipped when stop() runs on the play thread itself, which would
            // otherwise wait on itself forever.
            if(this.playThread != Thread.currentThread()) {
                try {
                    this.playThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            this.playThread = null;
        }

    }

    @Override
    public void release() {
        if(this.track != null) {
            this.track.release();
            this.track = null;
        }

    }
}
