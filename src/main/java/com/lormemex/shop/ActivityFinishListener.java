/*
 * Click handler that closes the held Activitypinpai screen by calling finish on it, whatever view
 * was clicked.
 */
package com.lormemex.shop;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
    final Activitypinpai activity;

    ActivityFinishListener(Activitypinpai activitypinpai) {
        this.activity = activitypinpai;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
