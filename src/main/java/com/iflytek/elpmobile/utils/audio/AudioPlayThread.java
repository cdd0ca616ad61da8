/*
 * Background loop that writes the player's PCM buffer to its AudioTrack one frame at a time, using
 * and updating the player's shared fields. It exits when stopped is set, when a write throws, or
 * when writePosition reaches dataLength, and then stops the track.
 */
package com.iflytek.elpmobile.utils.audio;

import android.util.Log;

class AudioPlayThread extends Thread {
    final AudioPlayer player;

    AudioPlayThread(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.track.play();

        while(!this.player.stopped) {
            // While paused, it polls every 100 ms instead of writing, so the position holds still.
            if(this.player.paused) {
                try {
                    Thread.sleep(100L);
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
            }

            try {
                this.player.track.write(this.player.buffer, this.player.writePosition, this.player.frameSize);
                this.player.writePosition += this.player.frameSize;
                this.player.setState(2);
            } catch (Exception e) {
                e.printStackTrace();
                this.player.finishPlaying();
                break;
            }

            // Example: dataLength 6400 and frameSize 640 finish after ten writes, with state set
            // to 4.
            if(this.player.writePosition >= this.player.dataLength) {
                this.player.finishPlaying();
                break;
            }
        }

        this.player.track.stop();
        Log.d("AudioPlayer", "PlayAudioThread complete...");
    }
}
