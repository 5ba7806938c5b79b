package com.lormemex.zsq.net.lei.xfb;

import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsq.net.account.GoodsRequest;

import org.json.JSONArray;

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
		GoodsRequest.get(1, "/v1/app/rush/list?category=" + categoryId + "&offset=" + page + "&limit=20", this);
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		JSONArray data = GoodsRequest.list(text);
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
