/*
 * A TimerTask that clears the frame's exitPending flag when the timer fires, so the next back
 * press starts the double-press exit over.
 */
package com.iflytek.elpmobile.app.common.user.register;

import java.util.TimerTask;

class RegisterExitTask extends TimerTask {

    final ShellRegisterFrame frame;

    RegisterExitTask(ShellRegisterFrame frame) {
        super();
        this.frame = frame;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.util.TimerTask#run()
     */
    @Override
    public void run() {
        this.frame.exitPending = false;
    }

}
