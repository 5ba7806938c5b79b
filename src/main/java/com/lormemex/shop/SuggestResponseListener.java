/*
 * Handles suggestion replies. It ignores any reply whose id is not the activity's current
 * requestId, strips the JSONP wrapper, and rebuilds the suggestion container with one clickable
 * tag per entry of the result array, then shows the container. Byte replies are ignored.
 */
package com.lormemex.shop;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsqdlb.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SuggestResponseListener implements ResponseListener {
    final Sousuo activity;

    SuggestResponseListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onResponse(String content, String url, int requestId) {
        if (requestId == this.activity.requestId) {
            // strip the JSONP wrapper "callback(...)"
            int start = StringUtil.indexOf(content, "(", 0) + 1;
            // The count stops one character short of the end, dropping the closing parenthesis;
            // e.g. for jsonp1323({...}) the opening parenthesis is at index 9, so start is 10 and
            // the count is the length minus 11.
            String result = StringUtil.substring(content, start, (content.length() - start) - 1);
            try {
                JSONArray array = new JSONObject(result).getJSONArray("result");
                // Old views are removed only after the JSON parses, so a parse failure leaves the
                // previous suggestions in place.
                this.activity.suggestContainer.removeAllViews();
                for (int i = 0; i < array.length(); i++) {
                    JSONArray item = array.getJSONArray(i);
                    // Each entry is an array whose first element is the label, and Html.fromHtml
                    // strips any markup from it.
                    String label = Html.fromHtml(item.getString(0)).toString();
                    TextView itemView = this.activity.createTagView(label);
                    itemView.setOnClickListener(this.activity.itemClickListener);
                    this.activity.suggestContainer.addView(itemView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                this.activity.suggestContainer.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBytes(byte[] bytes, String url, int requestId) {
    }
}
