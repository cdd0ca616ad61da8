package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stands in for the Sina Weibo SDK's authorization listener; {@link Weibo#anthorize} calls it.
 */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onWeiboException(WeiboException e);

	void onCancel();
}
