// Stands in for the Alibaba trade SDK's page opener (no trade SDK here): every open reports failure to its callback.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    /**
     * Unlike the SDK, which opens the requested page, the failure here arrives before this method
     * returns, and every argument except the callback is ignored.
     */
    public static void openByBizCode(Activity activity, Object page, WebView webView, WebViewClient webViewClient,
            WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
            Map<String, String> exParams, AlibcTradeCallback callback) {
        callback.onFailure(-1, "no trade SDK in this build");
    }

    public static void openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient webViewClient,
            WebChromeClient webChromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
            Map<String, String> exParams, AlibcTradeCallback callback) {
        callback.onFailure(-1, "no trade SDK in this build");
    }
}
