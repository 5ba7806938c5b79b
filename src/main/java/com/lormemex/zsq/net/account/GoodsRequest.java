package com.lormemex.zsq.net.account;

import java.util.List;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;
import com.lormemex.zsqdlb.util.UrlEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Taobao goods: one item with its coupon (code 122 in the answer means the user must authorise
 * Taobao first) and the keyword search.
 */
public class GoodsRequest implements ResponseListener {
	Callback callback;

	public interface Callback {
		public void onList(JSONArray datas);
		public void onDetail(JSONObject data, int code);
		public void onTextList(List<String> list);
	}

	public GoodsRequest(Callback callback) {
		this.callback = callback;
	}

	public void request(String itemId, String couponId) {
		get(1, "/v1/app/good/detail?item_id=" + UrlEncoder.encode(itemId, "utf-8") + "&coupon_id="
				+ UrlEncoder.encode(couponId, "utf-8"), this);
	}

	public void search(String keyword, int goodType, int page) {
		get(2, "/v1/app/good/search?keyword=" + UrlEncoder.encode(keyword, "utf-8") + "&good_type=" + goodType
				+ "&offset=" + page + "&limit=20", this);
	}

	/** GET of an api path (with a query) carrying the session token, a timestamp and the signature. */
	public static void get(int what, String path, ResponseListener listener) {
		String url = ApiConfig.getBaseUrl("") + path + "&timestamp=" + RandomUtil.generate(2);
		new HttpRequestTask(what, url + ApiConfig.sign(url), null, new String[]{"token"},
				new String[]{UserSession.getToken()}, "utf-8", 10000, listener, "GET", true, "", new int[0]);
	}

	/** The "data" object of an answer, empty when there is none. */
	public static JSONObject data(String text) {
		try {
			return new JSONObject(text).getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}

	/** The list of a {"data":{"data":[...]}} answer, empty when there is none. */
	public static JSONArray list(String text) {
		JSONArray datas = data(text).optJSONArray("data");
		return datas == null ? new JSONArray() : datas;
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		if (what == 1) {
			int code = 0;
			try {
				code = new JSONObject(text).optInt("code");
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onDetail(data(text), code);
		} else {
			callback.onList(list(text));
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
