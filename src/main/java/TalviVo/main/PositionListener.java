/*
 * Runs on each periodic AudioTrack notification. It records the playback head in the player, then
 * pops every queued FrameMark whose sample count the head has passed and reports its frame index.
 * Nothing happens while stopped or without a listener.
 */
package TalviVo.main;

import android.media.AudioTrack;

class PositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {

	final AppMp3Player player;

	PositionListener(AppMp3Player player) {
		this.player = player;
	}

	@Override
	public void onMarkerReached(AudioTrack track) {}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
		if (player.playing && player.listener != null) {
			player.position = track.getPlaybackHeadPosition();
			synchronized (player.pending) {
				while (player.pending.size() > 0) {
					FrameMark mark = (FrameMark) player.pending.getFirst();
					if (mark.position < player.position) {
						player.pending.removeFirst();
						player.listener.onFrameIndex(mark.frameIndex);
					} else {
						// marks are queued in increasing order, so no later one is smaller
						break;
					}
				}
			}
		}
	}

}
