/*
 * Closes the given Activityddq when the view it is attached to is clicked.
 */
package com.lormemex.shop;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final Activityddq activity;

    FinishOnClickListener(Activityddq activityddq) {
        activity = activityddq;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
