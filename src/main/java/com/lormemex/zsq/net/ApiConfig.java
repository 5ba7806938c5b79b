package com.lormemex.zsq.net;

import com.appbase.util.AppContextHolder;
import com.df.hzn.R;

import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;

public class ApiConfig {

    /** The API server address, from the string resource api_base_url. */
    public static String getBaseUrl(String name) {
        return AppContextHolder.getContext().getString(R.string.api_base_url);
    }

    /** "&sign=" + the MD5 (hex) of the url's parameters (all after the first "?"). */
    public static String sign(String url) {
        String params = url.substring(url.indexOf('?') + 1);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(params.getBytes("utf-8"));
            return "&sign=" + String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            return "&sign=";
        }
    }

    /** A relative address made absolute against the API server. */
    public static String resolveUrl(String url) {
        try {
            return new URL(new URL(getBaseUrl("")), url).toString();
        } catch (Exception e) {
            return url;
        }
    }
}
