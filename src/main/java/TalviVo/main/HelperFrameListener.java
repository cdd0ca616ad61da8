/*
 * Forwards each played frame to the helper's progress listener as a millisecond position. When the
 * frame equal to endMark plays, it schedules CompletionTask 100 ms later on a new Timer; endMark
 * stays -1 until the last chunk arrives.
 */
package TalviVo.main;

import android.util.Log;

import java.util.Timer;

class HelperFrameListener implements FrameListener {
    final Mp3PlayerHelper helper;

    HelperFrameListener(Mp3PlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFrameIndex(int frameIndex_) {
        if (helper.progressListener != null) {
            helper.progressListener.OnProgress(helper.getPosition());
        }
        Log.v("Mp3PlayerHelper", "onFrameIndexNotification " + frameIndex_ + " " + helper.endMark);
        if (helper.endMark >= 0 && frameIndex_ == helper.endMark) {
            // notify completion and release 100 ms after the last frame
            Timer timer = new Timer();
            timer.schedule(new CompletionTask(this), 100);
        }
    }
}
