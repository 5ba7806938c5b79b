/*
 * Loads douquan list rows with status=0 in pages of 20. Before a page reaches the DouquanCallback,
 * each row's good_brokerage is rewritten into a display string. calcBrokerage turns the raw number
 * into the user's share, based on the rank from UserSession.getOrder() and the union tax point. It
 * returns an empty string when that rank earns no share or the input is not a number.
 */
package com.lormemex.zsq.net.account;

import java.text.DecimalFormat;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DouquanListRequest implements ResponseListener{
	DouquanCallback callback;
	String url ="";
	String extra = "";
	String sourceName ;
	String sourceValue ;
	public interface DouquanCallback {
		public void onPageLoaded(JSONArray datas);	
		public void onMoreLoaded(JSONArray datas);
	}
	
	public DouquanListRequest(String sourceName,String sourceValue,DouquanCallback callback){
		this.callback = callback;
		this.sourceName = sourceName;
		this.sourceValue = sourceValue;
		url = ApiConfig.getBaseUrl("")+"/v1/supervise/douquan/list";
	}
	
	public void loadFirstPage(){
		String fontPath =url;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		// status=0 is fixed in both page requests. Only offset changes between the first page and
		// later pages.
		String urlEncoded = "offset=1&limit=20&status=0";
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		sendRequest(1, fontPath+ApiConfig.sign(fontPath), "".getBytes(), headerKeys, headerValues, "utf-8", 10000, "GET", true, "");
	}
	public void loadPage(int page){
		String fontPath =url;
		String[] headerKeys = new String[]{"token"};
		String[] headerValues = new String[]{UserSession.getToken()};
		String urlEncoded = "offset="+page+"&limit=20&status=0";
		fontPath = fontPath+"?"+urlEncoded+"&timestamp="+RandomUtil.generate(2);
		sendRequest(2, fontPath+ApiConfig.sign(fontPath), "".getBytes(), headerKeys, headerValues, "utf-8", 10000, "GET", true, "");
	}
	
	@Override
	public void onResponse(String text, String mark, int what) {
		
		if (what == 1) {
			try {

				JSONObject json = new JSONObject(text);
				JSONArray data = new JSONArray();
				data = json.getJSONObject("data").getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					// optDouble returns NaN when the key is missing or not numeric. calcBrokerage
					// then maps NaN to "", so the field always ends up as a string.
					double brokerage = data.getJSONObject(i).optDouble("good_brokerage");
					// put overwrites the number in the same row object that is handed to the
					// callback. The callback therefore sees formatted strings, not raw values.
					data.getJSONObject(i).put("good_brokerage", calcBrokerage(brokerage));
				}
				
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
				for (int i = 0; i < data.length(); i++) {
					double brokerage = data.getJSONObject(i).optDouble("good_brokerage");
					data.getJSONObject(i).put("good_brokerage", calcBrokerage(brokerage));
				}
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
		new HttpRequestTask(flag,urlPath,encodeBytes, propertyKeys, propertyValues, charset, readTimeout, this, methodName, isGzip, postJSONString, new int[0]);
	}
	
	/**
	 * The default rate of 100 makes earnRate/100 equal to 1. The result then depends only on
	 * brokerage, rank and tax point.
	 */
	public static String calcBrokerage(double brokerage) {
		return calcBrokerage(brokerage, 100);
		
	}
	public static String calcBrokerage(double brokerage,double earnRate) {
		// The "#0.00" pattern always gives two decimals and at least one integer digit, so 0.5
		// becomes "0.50".
		DecimalFormat df = new DecimalFormat( "#0.00" );      
	    
		if (Double.isNaN(brokerage) ) return "";
		if (Double.isNaN(earnRate) ) return "";
		
		// Ranks below 3 get "" except for -2. Rank -2 gets 30%, 3 gets 55%, 4 gets 78% and 5 gets
		// 82%, each reduced by the tax point; any rank above 5 gets "". Example: brokerage 10,
		// earnRate 100, rank 4, tax point 0.1 gives 10 × 1 × 0.78 × 0.9 = 7.02, returned as
		// "7.02".
		if (UserSession.getOrder()<3 && UserSession.getOrder()!=-2) return "";
		else if (UserSession.getOrder()==-2)
			return df.format(brokerage * earnRate/100 * 0.30 * (1 - UserSession.getUnionTaxPoint())) + "";
		else if(UserSession.getOrder()==3)
			return df.format(brokerage * earnRate/100 * 0.55 * (1 - UserSession.getUnionTaxPoint())) + "";
		else if(UserSession.getOrder()==4)
			return df.format(brokerage * earnRate/100 * 0.78 * (1 - UserSession.getUnionTaxPoint())) + "";
		else if(UserSession.getOrder()==5)
			return df.format(brokerage * earnRate/100 * 0.82 * (1 - UserSession.getUnionTaxPoint()))  + "";
		else 
			return "";
	}

}
