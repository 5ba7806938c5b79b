/*
 * Click handler that clears the shared search history, removes the history tags from the screen
 * and hides the history panel.
 */
package com.lormemex.shop;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final Sousuo activity;

    ClearHistoryClickListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onClick(View arg0) {
        Sousuo.searchHistory.clear();
        // Removes every child except the last one, which stays in place as the point that new tags
        // are inserted before.
        this.activity.historyContainer.removeViews(0, this.activity.historyContainer.getChildCount() - 1);
        this.activity.historyPanel.setVisibility(View.GONE);
    }
}
