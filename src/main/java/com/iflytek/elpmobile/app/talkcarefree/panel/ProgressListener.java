/*
 * Callbacks from ProgressPanel for its play toggle, its reset button and each seek-bar drag ending
 * at an offset.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

public interface ProgressListener {

    public void onToggleClick();

    public void onSeekTo(int offset);

    public void onResetClick();

}
