package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stands in for the Tencent Open SDK's sign-in listener; {@link Tencent#login} calls it.
 */
public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
