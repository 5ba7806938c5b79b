/*
 * Click handler that runs the Sousuo screen's performSearch, whatever view was clicked.
 */
package com.lormemex.shop;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final Sousuo activity;

    SearchClickListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.performSearch();
    }
}
