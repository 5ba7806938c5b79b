/*
 * Sends a password-reset request as soon as the object is built and reports the outcome through
 * ForgetPasswordCallback. The constructor sets the endpoint and puts the phone, SMS code and new
 * password into a JSON body. It appends the timestamp and signature to the query string and hands
 * everything to HttpRequestTask, with this object as listener and request code 1. onResponse then
 * parses the reply and passes the server's info message to onSuccess or onFailure.
 */
package com.lormemex.zsq.net.account;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.RandomUtil;

public class ForgetPasswordRequest implements ResponseListener {
    String phone;
    String url = "";
    ForgetPasswordCallback callback;


    public ForgetPasswordRequest(String phone, String code, String newPassword, ForgetPasswordCallback callback) {
        this.callback = callback;
        this.phone = phone;
        // This has to run before the query string is built, because url starts empty and is both
        // the target and part of the signed text.
        initUrl();
        String[] headKey = {"Content-Type"};
        String[] headVal = {"application/json"};

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("msgcode", code);
            jsonObject.put("new_password", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the timestamp and signature go into the query string, the data into the JSON body
        String keyVal = url + "?&timestamp=" + RandomUtil.generate(2);
        // The signature is computed over the whole address, timestamp included, and appended after
        // it; the JSON body is not part of the signed text.
        keyVal += ApiConfig.sign(keyVal);

        try {
            execute(1, keyVal, jsonObject.toString().getBytes("utf-8"), headKey, headVal, "utf-8", 10000, "POST", true, "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This path retries with the platform default charset, so the request is still sent
            // exactly once.
            execute(1, keyVal, jsonObject.toString().getBytes(), headKey, headVal, "utf-8", 10000, "POST", true, "");
        }


    }

    public void initUrl() {
        url = ApiConfig.getBaseUrl("") + "/v1/user/forgetPwd";
    }


    public interface ForgetPasswordCallback {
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
                // A body that isn't JSON, or a missing info object, flag or message, throws
                // JSONException and ends in onFailure with an empty string.
                boolean isSuccess = jsonObject.getJSONObject("info").getBoolean("");
                if (isSuccess) {
                    callback.onSuccess(jsonObject.getJSONObject("info").getString("message"));
                } else {
                    callback.onFailure(jsonObject.getJSONObject("info").getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailure("");
            }
        }
    }

    @Override
    public void onBytes(byte[] bytes, String data, int what) {
    }
}
