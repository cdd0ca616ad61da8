/*
 * Handles message 90001, which WelcomeFrame posts after a delay on later runs. It reaches the
 * frame through a WeakReference and does nothing once the frame is gone. Otherwise it shows an
 * alert that cannot be cancelled when external storage is not mounted, whose button finishes the
 * activity through ExitDialogListener, or it tries auto-login and opens the register screen only
 * when checkAutoLogin starts no login.
 */
package com.iflytek.elpmobile.app.talkcarefree.welcomepage;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.iflytek.elpmobile.app.common.user.register.ShellRegisterFrame;

import java.lang.ref.WeakReference;

class WelcomeHandler extends Handler {

    private WeakReference frameRef;

    public WelcomeHandler(WelcomeFrame welcomeFrame) {
        super();
        frameRef = new WeakReference(welcomeFrame);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 90001:
                WelcomeFrame frame = (WelcomeFrame) frameRef.get();
                if (frame != null) {
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                frame.getActivity());
                        builder.setMessage("系统检测到您的手机未插SD卡，请插入SD卡之后再使用此应用，谢谢^_^")
                                .setCancelable(false)
                                .setNegativeButton("确定",
                                        new ExitDialogListener(this, frame));
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // When a login does start, the next screen depends on its callbacks, since
                        // WelcomeFrame's onFailure and onError open the register screen.
                        if (!frame.checkAutoLogin()) {
                            Intent intent = new Intent();
                            intent.putExtra("entertype", "welcome");
                            intent.setClass(frame.getActivity(),
                                    ShellRegisterFrame.class);
                            frame.launch(intent);

                        }
                    }
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }

}
