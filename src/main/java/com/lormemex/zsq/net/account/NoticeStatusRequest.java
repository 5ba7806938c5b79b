/*
 * Reads and updates the user's notice settings. loadStatus GETs the current status, stores the
 * data object through UserSession.saveSession, then calls onDone. updateStatus sends propAndValue
 * both in the query and as a POST body, and its reply triggers loadStatus again. Every update
 * therefore finishes with a fresh read and one onDone call.
 */
package com.lormemex.zsq.net.account;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeStatusRequest implements ResponseListener{
	NoticeStatusCallback callback;
	String statusUrl = "";
	String updateUrl = "";
	
	public interface NoticeStatusCallback {
		public void onDone();
	}
	
	public NoticeStatusRequest(	NoticeStatusCallback callback){
		this.callback = callback;
		statusUrl = ApiConfig.getBaseUrl("")+"/v1/user/getNoticeStatus";
		updateUrl = ApiConfig.getBaseUrl("")+"/v1/user/editNoticeStatus";
	}
	public void loadStatus(){
		String fontPath =statusUrl;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		String urlEncoded = "";
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		// The signature covers the path with the timestamp, so it is appended after it. Flag 1
		// sends the reply to the save-and-notify branch.
		sendRequest(1, fontPath+ApiConfig.sign(fontPath), null, headerKeys, headerValues, "utf-8", 10000, "GET", true, "");
	}
	public void updateStatus(String propAndValue){
		String fontPath =updateUrl;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		// propAndValue must already be an encoded key=value string, because it goes into the query
		// unchanged. Its bytes, taken with the platform's default charset, also form the POST
		// body.
		String urlEncoded = propAndValue;
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		sendRequest(2, fontPath+ApiConfig.sign(fontPath), propAndValue.getBytes(), headerKeys, headerValues, "utf-8", 10000, "POST", true, "");
	}
	
	@Override
	public void onResponse(String text, String mark, int what) {
		if (what == 1) {
			try {
				JSONObject json = new JSONObject(text);
				// The session is saved before onDone so the callback can read the new values at
				// once.
				UserSession.saveSession(json.getJSONObject("data").toString());
				callback.onDone();
			} catch (JSONException e) {
				e.printStackTrace();
		        // If parsing fails, onDone is still called but nothing is saved, so the stored
		        // session keeps its earlier values.
		        callback.onDone();
			}
		}
		if (what == 2) {
			// The reply body of an update is ignored. Any flag 2 reply starts a new status read,
			// which ends in onDone.
			loadStatus();
		}
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
		
		
	}
	
	public void sendRequest(int flag, String urlPath, byte[] encodeBytes, String[] propertyKeys, String[] propertyValues, String charset, int readTimeout, String methodName, boolean isGzip, String postJSONString){
		new HttpRequestTask(flag,urlPath,encodeBytes, propertyKeys, propertyValues, charset, readTimeout, this, methodName, isGzip, postJSONString, new int[0]);
	}

}
