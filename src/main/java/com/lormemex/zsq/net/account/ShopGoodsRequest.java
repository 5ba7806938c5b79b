/*
 * Fetches one shop seller's goods from the getGoods endpoint in pages of 20 and passes each page
 * to a ShopGoodsCallback. Each load builds a query with offset, limit, shop_seller_id, a timestamp
 * and a signature, and sends it as a GET with the session token header. onResponse reads data.data
 * and routes it by the request flag. A JSON error yields an empty array.
 */
package com.lormemex.zsq.net.account;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsRequest implements ResponseListener{
	ShopGoodsCallback callback;
	String shopSellerId = "";
	String url ="";
	public interface ShopGoodsCallback {
		public void onPageLoaded(JSONArray datas);	
		public void onMoreLoaded(JSONArray datas);
	}
	
	public ShopGoodsRequest(String shopSellerId,ShopGoodsCallback callback){
		this.callback = callback;
		this.shopSellerId = shopSellerId;
		url = ApiConfig.getBaseUrl("")+"/v1/app/good/getGoods";
	}
	public void loadFirstPage(){
		String fontPath =url;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		// shopSellerId is appended without URL encoding, so it must already be query-safe. A null
		// value becomes the text "null".
		String urlEncoded = "offset=1&limit=20&shop_seller_id="+shopSellerId;
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		// The signature is computed over the full path including the timestamp, so it has to be
		// appended last. Flag 1 marks this reply.
		sendRequest(1, fontPath+ApiConfig.sign(fontPath), null, headerKeys, headerValues, "utf-8", 10000, "GET", true, "");
	}
	public void loadPage(int page){
		String fontPath =url;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		String urlEncoded = "offset="+page+"&limit=20&shop_seller_id="+shopSellerId;
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		sendRequest(2, fontPath+ApiConfig.sign(fontPath), null, headerKeys, headerValues, "utf-8", 10000, "GET", true, "");
	}
	
	@Override
	public void onResponse(String text, String mark, int what) {
		
		// Flag 1 replies reach onMoreLoaded and flag 2 replies reach onPageLoaded.
		if (what == 1) {
			try {
				JSONObject json = new JSONObject(text);
				JSONArray data = new JSONArray();
				// The list sits under data.data. A missing level throws JSONException, which
				// becomes an empty array in the catch.
				data = json.getJSONObject("data").getJSONArray("data");
				callback.onMoreLoaded(data);
			} catch (JSONException e) {
				e.printStackTrace();
		        callback.onMoreLoaded(new JSONArray());
			}
		}
		if (what == 2) {
			try {
				JSONObject json = new JSONObject(text);
				JSONArray data = new JSONArray();
				data = json.getJSONObject("data").getJSONArray("data");
				callback.onPageLoaded(data);
			} catch (JSONException e) {
				e.printStackTrace();
		        callback.onPageLoaded(new JSONArray());
			}
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
		
		
	}
	
	public void sendRequest(int flag, String urlPath, byte[] encodeBytes, String[] propertyKeys, String[] propertyValues, String charset, int readTimeout, String methodName, boolean isGzip, String postJSONString){
		// HttpRequestTask receives this object as its listener, so replies arrive through
		// onResponse with the flag chosen by the caller.
		new HttpRequestTask(flag,urlPath,encodeBytes, propertyKeys, propertyValues, charset, readTimeout, this, methodName, isGzip, postJSONString, new int[0]);
	}

}
