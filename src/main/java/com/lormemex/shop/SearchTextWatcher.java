/*
 * Watches the search field. When it becomes empty it hides the suggestions and rebuilds the
 * history tags from stored history. When it holds new text it records the keyword and schedules a
 * debounced suggestion request through the activity's handler.
 */
package com.lormemex.shop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

class SearchTextWatcher implements TextWatcher {
    final Sousuo activity;

    SearchTextWatcher(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The suggestions hide whenever the field is empty.
        if (this.activity.searchEdit.getText().toString().length() <= 0) {
            this.activity.suggestContainer.setVisibility(View.GONE);
            // The rebuild runs once per clearing: keyword is blanked here, so later empty-text
            // callbacks skip it.
            if (this.activity.keyword.length() > 0) {
                this.activity.keyword = "";
                // The last child is kept, and each tag is inserted just before it, so the history
                // tags appear in stored order ahead of it.
                this.activity.historyContainer.removeViews(0, this.activity.historyContainer.getChildCount() - 1);
                List<Map<String, Object>> history = Sousuo.searchHistory.load();
                if (history.size() > 0) {
                    for (int i = 0; i < history.size(); i++) {
                        TextView itemView = this.activity.createTagView(history.get(i).get("标题").toString());
                        itemView.setOnClickListener(this.activity.itemClickListener);
                        this.activity.historyContainer.addView(itemView, this.activity.historyContainer.getChildCount() - 1, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // Returning here skips the hide below, which is reached only when the history
                    // is empty.
                    this.activity.historyPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.activity.historyPanel.setVisibility(View.GONE);
            }
        } else if (!this.activity.keyword.equals(this.activity.searchEdit.getText().toString())) {
            this.activity.keyword = this.activity.searchEdit.getText().toString();
            // Removing any pending message 99 before posting a new one with a 50 ms delay merges
            // fast typing into one request for the latest keyword.
            this.activity.handler.removeMessages(99);
            this.activity.handler.sendEmptyMessageDelayed(99, 50);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
