/*
 * Handler that, for each message it dispatches, builds a JSONP suggestion request for the current
 * keyword and sends it through the activity's request method under a new request id.
 */
package com.lormemex.shop;

import android.os.Handler;
import android.os.Message;

import com.lormemex.zsqdlb.util.RandomUtil;
import com.lormemex.zsqdlb.util.UrlEncoder;

class SearchHandler extends Handler {
    final Sousuo activity;

    SearchHandler(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Incrementing before sending makes this the latest id, and SuggestResponseListener only
        // accepts replies carrying it, so replies to older requests are dropped.
        this.activity.requestId = this.activity.requestId + 1;
        String randomId = RandomUtil.randomId(1);
        StringBuilder sb = new StringBuilder(String.valueOf(this.activity.suggestUrl));
        sb.append("?code=utf-8&q=");
        // The keyword is URL-encoded as UTF-8, so spaces and non-ASCII text survive in the query.
        sb.append(UrlEncoder.encode(this.activity.keyword, "utf-8"));
        sb.append("&_ksTS=");
        sb.append(randomId);
        sb.append("_1322&callback=jsonp1323&k=1&area=c2c&bucketid=20");
        // Slots 0 and 1 of the shared header arrays are overwritten on every request.
        this.activity.headerNames[0] = "Connection";
        this.activity.headerValues[0] = "keep-alive";
        this.activity.headerNames[1] = "Content-Type";
        this.activity.headerValues[1] = "application/x-www-form-urlencoded";
        this.activity.request(this.activity.requestId, sb.toString(), null, this.activity.headerNames, this.activity.headerValues, "utf-8", 5000, "GET", true);
    }
}
