package com.lormemex.zsq.net.account;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's record (GET /v1/user/info), handed on as JSON text. */
public class UserInfoRequest implements ResponseListener {
	UserInfoCallback callback;
	String url = "";

	public interface UserInfoCallback {
		void onUserInfo(String user);
	}

	public UserInfoRequest(UserInfoCallback callback) {
		this.callback = callback;
		url = ApiConfig.getBaseUrl("") + "/v1/user/info";
	}

	public void load() {
		String path = url + "?timestamp=" + RandomUtil.generate(2);
		new HttpRequestTask(1, path + ApiConfig.sign(path), null, new String[]{"token"}, new String[]{UserSession.getToken()}, "utf-8", 10000, this, "GET", true, "");
	}

	@Override
	public void onResponse(String text, String mark, int what) {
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
