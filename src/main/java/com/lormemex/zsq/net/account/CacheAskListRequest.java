/*
 * Loads the cache-ask list for a category in pages of 20 and passes each page to a
 * CacheAskCallback. The query begins with categoryId exactly as given, followed by offset, limit,
 * a timestamp and a signature. It is sent as a GET with the session token header and an empty byte
 * body. Unlike the goods requests, the array is read from the top-level data key.
 */
package com.lormemex.zsq.net.account;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheAskListRequest implements ResponseListener{

	CacheAskCallback callback;
	String url ="";
	String extra = "";
	String categoryId;
	public interface CacheAskCallback {
		public void onPageLoaded(JSONArray datas);	
		public void onMoreLoaded(JSONArray datas);
	}
	
	public CacheAskListRequest(String categoryId,CacheAskCallback callback){
		this.callback = callback;
		this.categoryId = categoryId;
		url = ApiConfig.getBaseUrl("")+"/v1/app/cacheAsk/getList";
	}
	
	public void loadFirstPage(){
		String fontPath =url;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		// categoryId is inserted with no encoding and no separator before "offset". The caller
		// must therefore pass it already in the query form it needs, and a null categoryId becomes
		// the text "null".
		String urlEncoded = categoryId+"offset=1&limit=20";
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		// The signature covers the full path including the timestamp, so it has to be appended
		// last.
		sendRequest(1, fontPath+ApiConfig.sign(fontPath), "".getBytes(), headerKeys, headerValues, "utf-8", 10000, "GET", true, "");
	}
	public void loadPage(int page){
		String fontPath =url;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		String urlEncoded = categoryId+"offset="+page+"&limit=20";
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		sendRequest(2, fontPath+ApiConfig.sign(fontPath), "".getBytes(), headerKeys, headerValues, "utf-8", 10000, "GET", true, "");
	}
	
	@Override
	public void onResponse(String text, String mark, int what) {
		
		if (what == 1) {
			try {
				JSONObject json = new JSONObject(text);
				// The array is read from the top-level data key. If that key is missing or not an
				// array, JSONException gives the callback an empty array instead.
				callback.onMoreLoaded(json.getJSONArray("data"));
			} catch (JSONException e) {
				e.printStackTrace();
		        callback.onMoreLoaded(new JSONArray());
			}
		}
		if (what == 2) {
			try {
				JSONObject json = new JSONObject(text);
				callback.onPageLoaded(json.getJSONArray("data"));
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
		// The flag given here, 1 or 2, is the value onResponse branches on when the reply arrives.
		new HttpRequestTask(flag,urlPath,encodeBytes, propertyKeys, propertyValues, charset, readTimeout, this, methodName, isGzip, postJSONString, new int[0]);
	}

}
