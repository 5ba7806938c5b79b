/*
 * Sends PDD goods requests through GoodsRequest.get: code 1 for one item and code 2 for every list
 * page, so onResponse sends item answers to onDetail and all pages to onList.
 */
package com.lormemex.zsq.pinduoduo;

import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsq.net.account.GoodsRequest;
import com.lormemex.zsqdlb.util.UrlEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** PDD goods: one item, and the list page by page. */
public class PddGoodsRequest implements ResponseListener {
	Callback callback;

	public interface Callback {
		public void onList(JSONArray datas);
		public void onDetail(JSONObject data);
	}

	public PddGoodsRequest(Callback callback) {
		this.callback = callback;
	}

	public void request(String id) {
		GoodsRequest.get(1, "/v1/app/pdd/detail?item_id=" + UrlEncoder.encode(id, "utf-8"), this);
	}

	public void loadPage(int page) {
		// Every page, the first or a later one, uses code 2, so the callback has to track the page
		// number itself, as Pinduoduoyh does.
		GoodsRequest.get(2, "/v1/app/pdd/list?offset=" + page + "&limit=20", this);
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		if (what == 1) {
			callback.onDetail(GoodsRequest.data(text));
		} else {
			callback.onList(GoodsRequest.list(text));
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
