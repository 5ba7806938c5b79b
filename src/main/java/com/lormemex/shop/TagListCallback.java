/*
 * Fills the tag container from a JSON array of strings, one clickable tag per entry, and shows the
 * tag group only when the array is non-empty.
 */
package com.lormemex.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormemex.zsq.net.lei.request.JsonArrayCallback;

import org.json.JSONArray;
import org.json.JSONException;

class TagListCallback implements JsonArrayCallback {
    final Sousuo activity;

    TagListCallback(Sousuo activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONArray result) {
        if (result.length() > 0) {
            for (int i = 0; i < result.length(); i++) {
                // Each entry is read on its own, so a bad element is printed and skipped while the
                // rest are still added.
                try {
                    TextView itemView = this.activity.createTagView(result.getString(i));
                    itemView.setOnClickListener(this.activity.itemClickListener);
                    // Inserting at getChildCount() - 1 keeps the container's last child at the
                    // end, with the tags in array order ahead of it.
                    this.activity.tagContainer.addView(itemView, this.activity.tagContainer.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.activity.tagGroupView.setVisibility(View.VISIBLE);
        }
    }
}
