/*
 * Asks the backend whether a newer app version exists and fetches group links; every reply comes
 * back to this listener tagged with a response code. Version checks post "mark=..." to the base
 * URL, as code 206 from checkVersion or code 207 from checkUpdateByMark. An empty reply is retried
 * once as 306 or 307; for the app's own mark, a 206 reply may instead trigger a public store page
 * lookup handled in onResponse (901). Group links go to /Dfgapi/grouplink.html as 208, with a
 * single retry as 308. A parsed version reply is saved in UpdateStore and compared with the
 * installed version. The caller then hears of an update, a notice, or no update through
 * DataCallback. notifyUpdate stores the download URL and force flag statically, so update dialogs
 * can start the download.
 */
package com.lormemex.zsq.update;

import android.content.Context;
import android.text.Html;

import com.appbase.util.AppContextHolder;
import com.df.hzn.R;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.HttpTaskEx;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker implements ResponseListener {

	/**
	 * Written only by notifyUpdate and read by the dialogs when the user starts a download.
	 */
	public static String apkUrl = "";
	public static boolean forceUpdate = false;
	/**
	 * Two header slots shared by every request. Each request method refills them before sending,
	 * and checkStoreVersion reuses whatever they hold at that moment.
	 */
	String[] Mkey=new String[2];;
	String[] Mvalue=new String[2];
	String baseApiUrl = "";
	Context context;
	DataCallback listener;
	/**
	 * mark is the last value passed to checkVersion and is reused by the 306 retry; groupMark is
	 * reused by the 308 retry.
	 */
	String mark = "", groupMark = "";
	String type = "";

	public void setType(String type) {
		this.type = type;
	}
	
	public UpdateChecker(Context context, DataCallback listener) {
		initBaseUrl();
		this.context = context;
		this.listener = listener;
	}

    public void initBaseUrl(){
    			baseApiUrl =ApiConfig.getBaseUrl("");
	}

	public void checkVersion(String mark){

		this.mark = mark;
		Mkey[0]="Connection";
		Mvalue[0]="keep-alive";
		Mkey[1]="Content-Type";
		Mvalue[1]="application/x-www-form-urlencoded";
		// The mark is appended as is, so "abc" becomes the body "mark=abc".
		String Data="mark="+mark;
		byte[] data = Data.getBytes();
		startRequestWithMark(206,
				baseApiUrl+"",data, Mkey, Mvalue,
				"", 5000, "POST",true,mark);
	}

	/**
	 * Unlike the version checks, the body here is the raw mark with no "mark=" prefix.
	 */
	public void checkGroupLink(String mark){
		groupMark = mark;
		Mkey[0]="Connection";
		Mvalue[0]="keep-alive";
		Mkey[1]="Content-Type";
		Mvalue[1]="application/x-www-form-urlencoded";
		String Data="" +mark ;
		byte[] data = Data.getBytes();
		startRequestWithMark(208,
				baseApiUrl+"/Dfgapi/grouplink.html",data, Mkey, Mvalue,
				"", 5000, "POST",true,mark);

	}

 /**
  * Three ways to build a request, each with this object as the listener: HttpRequestTask, used
  * only for the store lookup; HttpTaskEx without a mark; and HttpTaskEx with a mark.
  */
 public void startRequest(int responseCode,String url, byte[] data,
		String[] Mkey, String[] Mvalue,String charset,
		int connectTimeout, String mode, boolean isForm){
	new HttpRequestTask(responseCode, url, data, Mkey, Mvalue, charset, connectTimeout,
			this, mode,  isForm);
}
	public void startLoadRequest(int responseCode,String url, byte[] data,
			String[] Mkey, String[] Mvalue,String charset,
			int connectTimeout, String mode, boolean isForm){
		new HttpTaskEx(responseCode,url,data,Mkey,Mvalue,charset,
		connectTimeout,this, mode,isForm);
	}

	public void startRequestWithMark(int responseCode,String url, byte[] data,
							  String[] Mkey, String[] Mvalue,String charset,
							  int connectTimeout, String mode, boolean isForm,String mark){
		new HttpTaskEx(responseCode,url,data,Mkey,Mvalue,charset,
				connectTimeout,this, mode,isForm,mark);
	}

    
	/**
	 * Only code 901, the store page lookup, arrives here as text. The app data is the page text
	 * between "window.AppInfoData=" and the next ";". An update found this way is never forced.
	 */
	@Override
	public void onResponse(String content, String mark, int responseCode) {
		
		if(responseCode == 901){
			String jsonString = StringUtil.between(content, "window.AppInfoData=", ";");
			try {
				// Versions below 1.3 count as 1.3. For an installed 1.2, a store version of 1.25
				// shows nothing, while 1.4 reports an update.
				float currentVersion = Float.parseFloat(AppUtils.getVersionName(context,context.getPackageName()));
				// 小于1.3时，都以1.3为参考
				if (currentVersion < 1.3f)
					currentVersion = 1.3f;

				JSONObject jbj = new JSONObject(jsonString);
				JSONObject jo = jbj.getJSONObject("appDetail");
				String message = jo.optString("newFeature");
				String versionName = jo.optString("versionName");
				String url = jo.optString("apkUrl");
				float storeVersion = Float.parseFloat(versionName);
				// parseFloat("NaN") gives NaN, which fails every comparison, so it is replaced by
				// 1.0. An empty or malformed versionName throws instead and is caught below.
				if (Float.isNaN(storeVersion))
					storeVersion = 1.0f;
				if (storeVersion > currentVersion) {
					notifyUpdate(false, versionName, message, url);
				}
			} catch (JSONException | NumberFormatException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Each response code has its own independent block. Codes 206, 306, 207 and 307 parse the same
	 * version payload; 208 and 308 parse a group link.
	 */
	@Override
	public void onBytes(byte[] result, String mark, int responseCode) {
		
		if(responseCode == 206){
			// This parse is outside the try, so a version name that is not a plain float throws
			// out of onBytes.
			float currentVersion = Float.parseFloat(AppUtils.getVersionName(context,context.getPackageName()));
			// 小于1.3时，都以1.3为参考
			if (currentVersion < 1.3f)
				currentVersion = 1.3f;

			String json ="";	
			// toText is used only to test for an empty reply; the JSON that is parsed comes from
			// decoding the raw bytes.
			if (result != null)
				json = AppUtils.toText(result);
			if (json.length() > 0) {
				json = AppUtils.decode(result, "", "");
				try {

					 JSONObject jbj = new JSONObject(json);
							JSONObject jinfo=jbj.getJSONObject("data");
							float storeVersion=Float.parseFloat(jinfo.optString("version","1.0"));

							String url=jinfo.optString("url");
							String summaryText=jinfo.optString("log");
							// remark holds HTML-escaped JSON written with single quotes. After
							// unescaping, the quotes are swapped, so {'gengxin':'1'} becomes
							// {"gengxin":"1"} before parsing.
							String message= Html.fromHtml(jinfo.optString("remark","")).toString();
							message= StringUtil.replace(message,"'","\"");
							
							JSONObject jsonNew = new JSONObject(message);
							
							String loadedMark=jinfo.getString("mark");
							// The remark is saved before the version comparison, so it is stored
							// even when there is no update.
							UpdateStore.save(loadedMark, message);
							
							// 当前服务器上的版本大于用户本地的版本更新弹出对话框提示更新
							if (storeVersion > currentVersion) {
									// gengxin "1" forces the update, and a missing value counts as
									// "0". A non-numeric value throws and leads to the store
									// lookup in the catch.
									if(Integer.parseInt(jsonNew.optString("gengxin","0"))==1){
										notifyUpdate(true,jinfo.optString("version","1.0"), summaryText, url);	
									}else{														
										notifyUpdate(false,jinfo.optString("version","1.0"), summaryText, url);
									}
							} else {
								// A store version of exactly 1.0, the default, is taken as a bad
								// server answer. Only the app's own mark then falls back to the
								// store page.
								if(storeVersion == 1.0){//如果接口更新有问题，尝试直接到应用商店上找版本
									if(mark.equals(AppContextHolder.getContext().getString(R.string.app_biaoshi))){
										checkStoreVersion();
									}
								}
							}
							
							String notice = jsonNew.optString("gonggao");
							if(notice.length() > 0)
								showNotice(notice);
						
							
							// Reached only if every step above parsed without error.
							listener.onMarkLoaded(loadedMark);
	
				} catch (JSONException | NumberFormatException e1) {
					e1.printStackTrace();
					if (mark.equals(AppContextHolder.getContext().getString(R.string.app_biaoshi))) {
						//直接到商店上找看看版本是否有更新。
						checkStoreVersion();
					}

				}
			}else{
				// An empty reply for the app's own mark goes to the store page. Any other mark is
				// retried once as 306, using the field this.mark rather than the mark argument.
				if (mark.equals(AppContextHolder.getContext().getString(R.string.app_biaoshi))) {
					//直接到商店上找看看版本是否有更新。
					checkStoreVersion();
				}else{
					Mkey[0]="Connection";
					Mvalue[0]="keep-alive";
					Mkey[1]="Content-Type";
					Mvalue[1]="application/x-www-form-urlencoded";
					String Data="mark="+this.mark;
					byte[] data = Data.getBytes();
					startLoadRequest(306,
							baseApiUrl+"",data, Mkey, Mvalue,
							"", 5000, "POST",true);
				}

			}
		}
		
		// Follows the same steps as 206, but get() throws on any missing key, there is no store
		// fallback, and there is no further retry.
		if(responseCode == 306){
			
			float currentVersion = Float.parseFloat(AppUtils.getVersionName(context,context.getPackageName()));
			// 小于1.3时，都以1.3为参考
			if (currentVersion < 1.3f)
				currentVersion = 1.3f;

			String json ="";	
			if (result != null)
				json = AppUtils.toText(result);
			if (json.length() > 0) {
				json = AppUtils.decode(result, "", "");
				try {

					     JSONObject jbj = new JSONObject(json);
								JSONObject jinfo=jbj.getJSONObject("data");
								float storeVersion=Float.parseFloat(jinfo.get("version").toString());
								
								String url=jinfo.get("url").toString();
								String summaryText=jinfo.get("log").toString();
								String message=Html.fromHtml( jinfo.getString("remark").toString()).toString() ;
								message=StringUtil.replace(message,"'","\"");
								JSONObject jsonNew = new JSONObject(message);
								
								String loadedMark=jinfo.getString("mark");
								UpdateStore.save(loadedMark, message);
								
								// 当前服务器上的版本大于用户本地的版本更新弹出对话框提示更新
								if (storeVersion > currentVersion) {
										if(Integer.parseInt(jsonNew.get("gengxin").toString())==1){
													notifyUpdate(true,jinfo.get("version").toString(), summaryText, url);	
										}else{
													notifyUpdate(false,jinfo.get("version").toString(), summaryText, url);
										}
								}
								
								String notice = jsonNew.get("gonggao").toString();
								if(notice.length() > 0)
									showNotice(notice);

								listener.onMarkLoaded(loadedMark);

					
				} catch (JSONException | NumberFormatException e1) {
					e1.printStackTrace();
				}
			}
			
		}
		
		// This is the reply to checkUpdateByMark. Unlike 206, a version that is not newer calls
		// onNoUpdate, and no notice or onMarkLoaded follows.
		if(responseCode == 207){

			float currentVersion = Float.parseFloat(AppUtils.getVersionName(context,context.getPackageName()));
			// 小于1.3时，都以1.3为参考
			if (currentVersion < 1.3f)
				currentVersion = 1.3f;

			String json ="";	
			if (result != null)
				json = AppUtils.toText(result);
			if (json.length() > 0) {
				json = AppUtils.decode(result, "", "");
				try {

					     JSONObject jbj = new JSONObject(json);
								JSONObject jinfo=jbj.getJSONObject("data");
								float storeVersion=Float.parseFloat(jinfo.get("version").toString());
								
								String url=jinfo.get("url").toString();
								String summaryText=jinfo.get("log").toString();
								String message=Html.fromHtml( jinfo.getString("remark").toString()).toString() ;
								message=StringUtil.replace(message,"'","\"");
								JSONObject jsonNew = new JSONObject(message.toString());
								UpdateStore.save(jinfo.getString("mark"), message);
								
								// 当前服务器上的版本大于用户本地的版本更新弹出对话框提示更新
								if (storeVersion > currentVersion) {
										if(Integer.parseInt(jsonNew.get("gengxin").toString())==1){
													notifyUpdate(true,jinfo.get("version").toString(), summaryText, url);	
										}else{
													notifyUpdate(false,jinfo.get("version").toString(), summaryText, url);
										}
								} //当前已是最新版本
								else {
									listener.onNoUpdate(); 
								}

					
				} catch (JSONException | NumberFormatException e1) {
					e1.printStackTrace();
				}
			}else{
				// An empty reply is retried once as 307, with the mark saved by checkUpdateByMark.
				Mkey[0]="Connection";
				Mvalue[0]="keep-alive";
				Mkey[1]="Content-Type";
				Mvalue[1]="application/x-www-form-urlencoded";
				String Data="mark="+retryMark;
				byte[] data = Data.getBytes();
				startLoadRequest(307,
						baseApiUrl+"",data, Mkey, Mvalue,
						"", 5000, "POST",true);
			}
		}

		// Parses the same way as 207; an empty reply here is not retried again.
		if(responseCode == 307){

			float currentVersion = Float.parseFloat(AppUtils.getVersionName(context,context.getPackageName()));
			// 小于1.3时，都以1.3为参考
			if (currentVersion < 1.3f)
				currentVersion = 1.3f;

			String json ="";
			if (result != null)
				json = AppUtils.toText(result);
			if (json.length() > 0) {
				json = AppUtils.decode(result, "", "");
				try {

					JSONObject jbj = new JSONObject(json);
					JSONObject jinfo=jbj.getJSONObject("data");
					float storeVersion=Float.parseFloat(jinfo.get("version").toString());

					String url=jinfo.get("url").toString();
					String summaryText=jinfo.get("log").toString();
					String message=Html.fromHtml( jinfo.getString("remark").toString()).toString() ;
					message=StringUtil.replace(message,"'","\"");
					JSONObject jsonNew = new JSONObject(message.toString());
					UpdateStore.save(jinfo.getString("mark"), message);

					// 当前服务器上的版本大于用户本地的版本更新弹出对话框提示更新
					if (storeVersion > currentVersion) {
						if(Integer.parseInt(jsonNew.get("gengxin").toString())==1){
							notifyUpdate(true,jinfo.get("version").toString(), summaryText, url);
						}else{
							notifyUpdate(false,jinfo.get("version").toString(), summaryText, url);
						}
					} //当前已是最新版本
					else {
						listener.onNoUpdate();
					}


				} catch (JSONException | NumberFormatException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Reports data.url to the listener together with the mark that came with the reply.
		if(responseCode == 208){
			float currentVersion = Float.parseFloat(AppUtils.getVersionName(context,context.getPackageName()));
			// 小于1.3时，都以1.3为参考
			if (currentVersion < 1.3f)
				currentVersion = 1.3f;
		 	String json ="";
			if (result != null)
				json = AppUtils.toText(result);
			if (json.length() > 0) {
				json = AppUtils.decode(result, "", "");
				try {
					JSONObject jbj = new JSONObject(json);
					JSONObject jinfo=jbj.getJSONObject("data");
					listener.onGroupLink(mark,jinfo.get("url").toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}else{
				Mkey[0]="Connection";
				Mvalue[0]="keep-alive";
				Mkey[1]="Content-Type";
				Mvalue[1]="application/x-www-form-urlencoded";
				String Data=""+groupMark;
				byte[] data = Data.getBytes();
				// The retry posts the saved groupMark to the same endpoint, but passes the
				// callback's mark along with it.
				startRequestWithMark(308, baseApiUrl + "/Dfgapi/grouplink.html", data, Mkey, Mvalue, "", 5000,"POST", true, mark);
			}
	 	}

		// Parses the same way as 208; an empty reply here is not retried again.
		if(responseCode == 308){

			float currentVersion = Float.parseFloat(AppUtils.getVersionName(context,context.getPackageName()));
			if (currentVersion < 1.3f)
				currentVersion = 1.3f;

			String json ="";
			if (result != null)
				json = AppUtils.toText(result);
			if (json.length() > 0) {
				json = AppUtils.decode(result, "", "");
				try {
					JSONObject jbj = new JSONObject(json);
					JSONObject jinfo = jbj.getJSONObject("data");
					listener.onGroupLink(mark,jinfo.get("url").toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public void showNotice(String summaryText) {
		listener.onNotice(summaryText);
	}

	/**
	 * The static fields are set before the listener runs, so a dialog opened from the callback
	 * already sees the new URL and force flag.
	 */
	public void notifyUpdate(boolean forceup, String storeVersion,String summaryText, String url) {
		apkUrl = url;
		forceUpdate = forceup;
		listener.onUpdateAvailable(forceup, storeVersion, summaryText, url);
	}

	/**
	 * Set by checkUpdateByMark and reused when a 207 reply comes back empty.
	 */
	String retryMark="";
	public void checkUpdateByMark(String mark){
		this.retryMark = mark;
		Mkey[0]="Connection";
		Mvalue[0]="keep-alive";
		Mkey[1]="Content-Type";
		Mvalue[1]="application/x-www-form-urlencoded";
		String Data="mark="+mark;
		byte[] data = Data.getBytes();
		startLoadRequest(207,baseApiUrl+"",data, Mkey, Mvalue,"", 5000, "POST",true);
	}

	/**
	 * Sends a GET for the public app store page of this package; the reply is read as text in
	 * onResponse under code 901.
	 */
	public void checkStoreVersion(){
		startRequest(901, "https://a.app.qq.com/o/simple.jsp?pkgname="+AppContextHolder.getContext().getPackageName(), new byte[0], Mkey, Mvalue, "UTF-8", 5000, "GET", true);
	}
}
