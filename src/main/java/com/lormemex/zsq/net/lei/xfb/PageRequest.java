package com.lormemex.zsq.net.lei.xfb;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsq.net.account.UserSession;
import com.lormemex.zsqdlb.util.RandomUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks one page of a category's rush goods (category "" = all). The first page is answered through
 * onMoreLoaded, a later one (more = true) through onPageLoaded.
 */
public class PageRequest implements ResponseListener {
	public interface PageCallback {
		public void onPageLoaded(JSONArray datas);
		public void onMoreLoaded(JSONArray datas);
	}

	boolean more;
	String categoryId;
	PageCallback callback;
	int page = 1;

	public PageRequest(boolean more, String categoryId, PageCallback callback) {
		this.more = more;
		this.categoryId = categoryId;
		this.callback = callback;
	}

	public void send() {
		String url = ApiConfig.getBaseUrl("") + "/v1/app/rush/list?category=" + categoryId + "&offset=" + page
				+ "&limit=20&timestamp=" + RandomUtil.generate(2);
		new HttpRequestTask(1, url + ApiConfig.sign(url), null, new String[] { "token" },
				new String[] { UserSession.getToken() }, "utf-8", 10000, this, "GET", true, "", new int[0]);
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		JSONArray data;
		try {
			data = new JSONObject(text).getJSONObject("data").getJSONArray("data");
		} catch (JSONException e) {
			data = new JSONArray();
		}
		if (more) {
			callback.onPageLoaded(data);
		} else {
			callback.onMoreLoaded(data);
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
