/*
 * Action-button click handler that hides the suggestion list first and then starts a search on the
 * Sousuo screen.
 */
package com.lormemex.shop;

import android.view.View;

class SearchActionClickListener implements View.OnClickListener {
    final Sousuo activity;

    SearchActionClickListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.hideSuggestions();
        this.activity.startSearch();
    }
}
