/*
 * Sends JD goods requests through GoodsRequest.get and routes each answer by its request code: 1
 * for a single item, 2 for the first list page and 3 for later pages. Both item requests use code
 * 1, so a link answer and a detail answer both arrive at onDetail and cannot be told apart there.
 */
package com.lormemex.zsq.net.account;

import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.UrlEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/** JD goods: the list (first page to onList, later pages to onExtraList) and one item. */
public class JdGoodsRequest implements ResponseListener {
	Callback callback;

	public interface Callback {
		public void onList(JSONArray datas);
		public void onExtraList(JSONArray datas);
		public void onDetail(JSONObject data);
	}

	public JdGoodsRequest(Callback callback) {
		this.callback = callback;
	}

	/** The item with its coupon turned into a buy link. */
	public void requestUvLink(String itemId, String couponUrl) {
		GoodsRequest.get(1, "/v1/app/jd/link?item_id=" + UrlEncoder.encode(itemId, "utf-8") + "&coupon_url="
				+ UrlEncoder.encode(couponUrl, "utf-8"), this);
	}

	public void requestGoods(String itemId, String couponId) {
		GoodsRequest.get(1, "/v1/app/jd/detail?item_id=" + UrlEncoder.encode(itemId, "utf-8") + "&coupon_id="
				+ UrlEncoder.encode(couponId, "utf-8"), this);
	}

	public void loadPage(int page) {
		// Page 1 gets code 2 and any other page gets code 3, which is how onResponse tells a fresh
		// list from an added page; for example, loadPage(2) ends in onExtraList.
		GoodsRequest.get(page == 1 ? 2 : 3, "/v1/app/jd/list?offset=" + page + "&limit=20", this);
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		if (what == 1) {
			callback.onDetail(GoodsRequest.data(text));
		} else if (what == 2) {
			callback.onList(GoodsRequest.list(text));
		} else {
			callback.onExtraList(GoodsRequest.list(text));
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
