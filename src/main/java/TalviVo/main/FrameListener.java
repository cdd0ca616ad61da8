/*
 * Receives the index of each written frame once the playback head has passed its audio.
 */
package TalviVo.main;

public interface FrameListener {
	public void onFrameIndex(int frameIndex);
}
