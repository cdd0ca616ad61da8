/*
 * Pairs a frame index with the cumulative decoded-sample count its write ended at.
 */
package TalviVo.main;

class FrameMark {

	final AppMp3Player player;
	public int frameIndex;
	public int position;

	public FrameMark(AppMp3Player player, int frameIndex, int position) {
		this.player = player;
		this.frameIndex = frameIndex;
		this.position = position;
	}

}
