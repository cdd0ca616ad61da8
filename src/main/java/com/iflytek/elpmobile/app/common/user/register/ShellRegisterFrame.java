/*
 * Hosts the register screen: close loads the user_register layout into a RegisterFrameHolder, and
 * onEvent passes each framework event to it. Activity results go to the static sTencent when it is
 * set. When the screen is entered with entertype welcome, the back key follows a press-twice rule,
 * using exitPending and a RegisterExitTask that clears it after three seconds.
 */
package com.iflytek.elpmobile.app.common.user.register;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.example.usermanage.R;
import com.iflytek.elpmobile.framework.ui.entity.AppModule;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.socialoauth.tencent.TencentAuthLoginReceiver;
import com.iflytek.elpmobile.utils.StringUtils;

import java.util.Timer;

public class ShellRegisterFrame extends BaseShell {

    private RegisterFrameHolder holder = null;
    boolean exitPending = false;

    @Override
    public void close() {
        View contentView = this.loadLayout(false, R.layout.user_register);
        this.holder = new RegisterFrameHolder(this, this, contentView);
    }

    @Override
    public boolean onEvent(Context context, int what, Object param) {
        // The holder's answer is discarded, so this shell always reports the event as not
        // consumed.
        this.holder.handleMessage(context, what, param);
        return false;
    }

    @Override
    public ShellPanel getShell() {
        return this.holder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (TencentAuthLoginReceiver.sTencent != null)
            TencentAuthLoginReceiver.sTencent.onActivityResult(requestCode, resultCode, data);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // For any entertype other than welcome, back falls through to the default
                // handling.
                if (!StringUtils.isEqual("welcome", this.getIntent().getStringExtra("entertype"))) {
                    return super.onKeyDown(keyCode, event);
                }

                // Example: back at 0 s sets exitPending, and back again at 2 s finishes the other
                // shells and this one. Back at 4 s instead finds the flag cleared at 3 s and shows
                // the prompt again.
                if (exitPending) {
                    AppModule.getInstance().finishOtherShells(null);
                    this.finish();
                    return true;
                }

                exitPending = true;
                Toast.makeText(this, "再按一次返回键将退出听说无忧", Toast.LENGTH_SHORT).show();
                java.util.Timer timer = new java.util.Timer();
                // The delay is 3000 ms, and the task runs on the timer's own thread, not the UI
                // thread.
                timer.schedule(new RegisterExitTask(this), 3000);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
