/*
 * Click listener that closes the Ziwo screen it was built with, whatever view was clicked.
 */
package com.lormemex.shop;

import android.view.View;

class ZiwoBackClickListener implements View.OnClickListener {
    final Ziwo activity;

    ZiwoBackClickListener(Ziwo ziwo) {
        this.activity = ziwo;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
