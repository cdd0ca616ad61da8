/*
 * Delivers session callbacks on the looper's thread. The message's what code picks the listener
 * call: 1 goes to onData, 0 to onEvent with arg1 as the event type, and 2 to onEnd. Each call
 * casts msg.obj to the matching type.
 */
package com.iflytek.msc.session2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.util.DebugLog;
import com.iflytek.speech.SpeechError;

class ListenerHandler extends Handler
{
    final ListenerOwner owner;

    ListenerHandler(ListenerOwner owner, Looper looper)
    {
        super(looper);

        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The listener is read when the message is handled, not when it was posted, so messages
        // are dropped while the owner has no listener.
        if (owner.listener == null)
            return;

        DebugLog.log("SpeechListener onMsg = " + msg.what);
        switch (msg.what)
        {
        case 1:
            owner.listener.onData((byte[])msg.obj);
            break;
        case 0:
        	Bundle mBundle = (Bundle) msg.obj;
        	
            owner.listener.onEvent(msg.arg1, mBundle);
            break;
        case 2:
            owner.listener.onEnd((SpeechError)msg.obj);
            break;
        }

        super.handleMessage(msg);
    }
}
