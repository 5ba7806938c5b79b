package com.lormemex.zsq.net.account;

import com.lormemex.zsq.net.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's income figures (GET /v1/user/income); getResult is the whole answer. */
public class IncomeRequest implements ResponseListener {
	IncomeCallback callback;
	JSONObject result;

	public interface IncomeCallback {
		void onDone();
	}

	public IncomeRequest(IncomeCallback callback) {
		this.callback = callback;
	}

	/** Forgets the last answer, so a failed load shows no figures. */
	public void prepare() {
		result = null;
	}

	public void load() {
		GoodsRequest.get(1, "/v1/user/income?", this);
	}

	public boolean hasData() {
		return result != null;
	}

	public JSONObject getResult() {
		return result;
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		try {
			JSONObject json = new JSONObject(text);
			if (json.optJSONObject("data") != null) {
				result = json;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.onDone();
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
