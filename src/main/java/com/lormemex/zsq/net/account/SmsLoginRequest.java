/*
 * Logs in with a phone number and SMS code as soon as the object is built, and reports through
 * SmsLoginCallback. Both values are URL-encoded into a form body, followed by a timestamp and a
 * signature over the endpoint, "?" and that body. HttpRequestTask then posts it with this object
 * as listener. onResponse handles request code 1 only: a true info flag forwards the data object
 * as JSON text, otherwise the info message goes to onFailure.
 */
package com.lormemex.zsq.net.account;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;
import com.lormemex.zsqdlb.util.UrlEncoder;

public class SmsLoginRequest implements ResponseListener {
    String phone;
    String url = "";
    SmsLoginCallback callback;

    public SmsLoginRequest(String phone, String code, SmsLoginCallback callback) {
        this.callback = callback;
        this.phone = phone;
        initUrl();
        String[] headKey = {"Content-Type"};
        String[] headVal = {"application/x-www-form-urlencoded"};

        String keyVal = "phone=" + UrlEncoder.encode(phone, "utf-8") + "&";//手机号码
        keyVal += "msgcode=" + UrlEncoder.encode(code, "utf-8") + "&";//验证码
        keyVal += "timestamp=" + RandomUtil.generate(2);
        keyVal += ApiConfig.sign(url + "?" + keyVal);

        try {
            execute(1, url, keyVal.getBytes("utf-8"), headKey, headVal, "utf-8", 10000, "POST", true, "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This is reached only if the JVM rejects the charset name; the same body is then
            // encoded with the platform default.
            execute(1, url, keyVal.getBytes(), headKey, headVal, "utf-8", 10000, "POST", true, "");
        }


    }

    public void initUrl() {
        url = ApiConfig.getBaseUrl("") + "/v1//user/msgLogin";
    }


    public interface SmsLoginCallback {
        void onSuccess(String data);

        void onFailure(String mes);
    }

    public void execute(int what, String url, byte[] postData, String[] requestHead_key, String[] requestHead_value, String encoding, int time, String requestMethod, boolean isCookie, String data) {
        new HttpRequestTask(what, url, postData, requestHead_key, requestHead_value, encoding, time, this, requestMethod, isCookie, data);
    }

    @Override
    public void onResponse(String html, String data, int what) {
        if (what == 1) {
            try {
                JSONObject jsonObject = new JSONObject(html);
                boolean isSuccess = jsonObject.getJSONObject("info").getBoolean("");
                if (isSuccess) {
                    callback.onSuccess(jsonObject.getJSONObject("data").toString());
                } else {
                    callback.onFailure(jsonObject.getJSONObject("info").getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed replies and missing info, flag, data or message fields all land here,
                // so callers get an empty failure text and no server message.
                callback.onFailure("");
            }
        }
    }

    @Override
    public void onBytes(byte[] bytes, String data, int what) {
    }
}
