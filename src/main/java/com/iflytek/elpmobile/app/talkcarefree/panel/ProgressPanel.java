/*
 * Progress bar with a play toggle and a reset button whose clicks, along with the final position
 * of each drag, go to a ProgressListener. Outside progress updates reach the bar only while the
 * user is not dragging and the panel is ready. Ending a drag clears ready, so the owner must call
 * markReady again before updates show. tracking and ready are read and written only under lock.
 */
package com.iflytek.elpmobile.app.talkcarefree.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.iflytek.elpmobile.app.talkcarefree.R;
import com.iflytek.elpmobile.framework.ui.impl.ShellPage;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.logicmodule.talkcarefree.ui.ImageTextContentImageButton;

public class ProgressPanel extends ShellPage implements SeekBar.OnSeekBarChangeListener {

    private int mode;
    private boolean tracking;
    private SeekBar seekBar;
    private boolean ready;
    private int lastProgress = 0;
    private ProgressListener listener = null;
    private ImageTextContentImageButton toggleButton;
    private ViewGroup container;
    private Object lock;

    public ProgressPanel(ShellPanel parent, int mode, int subMode) {
        super(parent, mode);

        this.mode = subMode;
        this.lock = new Object();
    }

    @Override
    public void onInit() {
        // controls
        findView(R.id.talkcarfree_btn_progress_play);
        findView(R.id.progress_reset);
        toggleButton = (ImageTextContentImageButton) findView(R.id.talkcarfree_btn_progress_play);
        container = (ViewGroup) findView(R.id.talkcarfree_layout_progress_bar);

        seekBar = (SeekBar) findView(R.id.talkcarfree_seekbar_progress);
        seekBar.setOnSeekBarChangeListener(this);

        super.onInit();
    }

    /**
     * A value is dropped, not queued, while a drag is in progress or before markReady.
     */
    public void updateProgress(int value) {
        synchronized (this.lock) {
            if (!tracking && ready) {
                this.seekBar.setProgress(value);
            }
        }
    }

    /**
     * Max is set first because setProgress clamps to the current max: with old max 100, new max
     * 300 and progress 250, the reverse order would leave 100. This path skips the tracking and
     * ready checks.
     */
    public void setMaxAndProgress(int progress, int max) {
        this.seekBar.setMax(max);

        this.seekBar.setProgress(progress);
    }

    public void setListener(ProgressListener l) {
        this.listener = l;
    }

    public void setChecked(boolean checked) {
        toggleButton.setCheck(checked);
    }

    @Override
    public void release() {
        super.release();
    }

    public void setVisible(int visibility) {
        getView().setVisibility(visibility);
    }

    public void markReady() {
        synchronized (this.lock) {
            this.ready = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.talkcarfree_btn_progress_play:
            if (this.listener != null) {
                this.listener.onToggleClick();
            }
            break;
        case R.id.progress_reset:
            if (this.listener != null) {
                this.listener.onResetClick();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Intermediate moves are not reported; only the drop position is sent, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        synchronized (this.lock) {
            this.tracking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        synchronized (this.lock) {
            this.tracking = false;
            if (!this.tracking) {
                // From here updateProgress ignores values until markReady, so the thumb stays
                // where it was dropped.
                this.ready = false;

                int offset = seek.getProgress();

                if (this.listener != null) {
                    // The listener runs with lock held, so updateProgress and markReady calls from
                    // other threads wait until it returns.
                    this.listener.onSeekTo(offset);
                }
            }
        }
    }

}
