/*
 * Loads the user record through GoodsRequest.get and passes the answer's data object to the
 * callback, turned back into text.
 */
package com.lormemex.zsq.net.account;

import com.lormemex.zsq.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's record (GET /v1/user/info), handed on as JSON text. */
public class UserInfoRequest implements ResponseListener {
	UserInfoCallback callback;

	public interface UserInfoCallback {
		void onUserInfo(String user);
	}

	public UserInfoRequest(UserInfoCallback callback) {
		this.callback = callback;
	}

	public void load() {
		// The trailing ? lets GoodsRequest.get add its &timestamp parameter as a query.
		GoodsRequest.get(1, "/v1/user/info?", this);
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		// When the answer is not JSON or has no data object, the exception is printed and the
		// callback is not called.
		try {
			callback.onUserInfo(new JSONObject(text).getJSONObject("data").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
