/*
 * Runs on a Timer thread: reports completion with a null player to the helper's listener, if one
 * is set, then releases the helper.
 */
package TalviVo.main;

import java.util.TimerTask;

class CompletionTask extends TimerTask {
    final HelperFrameListener owner;
    CompletionTask(HelperFrameListener listener) {
        owner = listener;
    }
    @Override
    public void run() {
        if (owner.helper.completionListener != null) {
            owner.helper.completionListener.onCompletion(null);
        }
        owner.helper.release();
    }
}
