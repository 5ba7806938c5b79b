package com.lormemex.zsq.update;

import com.appbase.util.AppContextHolder;
import com.df.hzn.R;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsqdlb.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

/** The remark JSON of each update mark; the app mark's remark may name the FAQ, agreement and policy pages. */
public class UpdateStore {

	public static void save(String mark, String json) {
		PrefsStore.write("gengxin", mark, json);
	}

	static String page(String key, String path) {
		String url = "";
		try {
			url = new JSONObject(PrefsStore.read("gengxin", AppContextHolder.getContext().getString(R.string.app_biaoshi))).optString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url.length() > 0 ? url : ApiConfig.getBaseUrl("") + path;
	}

	public static String getFaqUrl() {
		return page("faq", "/faq");
	}

	public static String getAgreementUrl() {
		return page("agreement", "/agreement");
	}

	public static String getPolicyUrl() {
		return page("policy", "/policy");
	}
}
