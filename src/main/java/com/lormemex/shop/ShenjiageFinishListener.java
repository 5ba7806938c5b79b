/*
 * Click handler that closes the Shenjiage screen by calling finish, whatever view was clicked.
 */
package com.lormemex.shop;

import android.view.View;

class ShenjiageFinishListener implements View.OnClickListener {
    final Shenjiage activity;

    ShenjiageFinishListener(Shenjiage shenjiage) {
        this.activity = shenjiage;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
