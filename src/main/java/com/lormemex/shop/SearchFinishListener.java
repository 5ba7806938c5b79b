/*
 * Click handler that closes the Sousuo screen by calling finish, whatever view was clicked.
 */
package com.lormemex.shop;

import android.view.View;

class SearchFinishListener implements View.OnClickListener {
    final Sousuo activity;

    SearchFinishListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
