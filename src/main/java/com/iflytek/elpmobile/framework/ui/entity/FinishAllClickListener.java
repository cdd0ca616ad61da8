/*
 * Dialog button handler that finishes every activity in the owning SDCardBroadCastReceiverCenter's
 * list, skipping null entries.
 */
package com.iflytek.elpmobile.framework.ui.entity;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

class FinishAllClickListener implements DialogInterface.OnClickListener
{
	final SDCardBroadCastReceiverCenter owner;
	
	FinishAllClickListener(SDCardBroadCastReceiverCenter owner)
    {
       this.owner = owner;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Reads the live list, so an activity unregistered before the click is not finished.
		for(Activity activity : (List<Activity>)owner.activities)
		{
			if( activity == null )
				continue;
			activity.finish();
		}
	}
}
