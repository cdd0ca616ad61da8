/*
 * Hosts the login screen: close loads the user_login layout and wraps it in a LoginFrameHolder,
 * which getShell then returns. The activity keeps its own list of the broadcast receivers
 * registered through it, so any still registered are unregistered in onDestroy. Receivers of type
 * SDCardBroadCastReceiverCenter are left out of that list. Activity results are forwarded to the
 * static sTencent of TencentAuthLoginReceiver when it is set.
 */
package com.iflytek.elpmobile.app.common.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.example.usermanage.R;
import com.iflytek.elpmobile.framework.ui.entity.SDCardBroadCastReceiverCenter;
import com.iflytek.elpmobile.framework.ui.impl.BaseShell;
import com.iflytek.elpmobile.framework.ui.impl.ShellPanel;
import com.iflytek.elpmobile.socialoauth.tencent.TencentAuthLoginReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShellLoginFrame extends BaseShell {

    private LoginFrameHolder loginHolder = null;

    /**
     * Raw list of receivers added in registerReceiver and removed in unregisterReceiver.
     * Duplicates are kept, and remove drops only the first match.
     */
    private List receivers = new ArrayList();

    @Override
    public void close() {
        View contentView = this.loadLayout(false, R.layout.user_login);
        loginHolder = new LoginFrameHolder(this, this, contentView);
    }

    @Override
    public boolean onEvent(Context context, int i, Object o) {
        return false;
    }

    @Override
    public ShellPanel getShell() {
        return loginHolder;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (TencentAuthLoginReceiver.sTencent != null)
            TencentAuthLoginReceiver.sTencent.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        //防止有时候忘记取消注册广播引起的问题
        Iterator iter = this.receivers.iterator();
        while (iter.hasNext()) {
            // The superclass method is called directly because this class's override would remove
            // the receiver from the list being iterated, which would throw
            // ConcurrentModificationException.
            super.unregisterReceiver((BroadcastReceiver) iter.next());
        }
        this.receivers.clear();

        super.onDestroy();
    }


    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {

        if (!(receiver instanceof SDCardBroadCastReceiverCenter)) {
            this.receivers.add(receiver);
        }
        Intent intent = null;
        try {
            // Exceptions from registration are printed and swallowed, so callers get null instead
            // of an exception.
            intent = super.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;

    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {

        if (!(receiver instanceof SDCardBroadCastReceiverCenter)) {
            this.receivers.remove(receiver);
        }


        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
