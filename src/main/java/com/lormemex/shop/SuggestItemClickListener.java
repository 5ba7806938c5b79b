/*
 * Click handler for a text item: copies the clicked text into the search field, moves the cursor
 * to its end and runs a search.
 */
package com.lormemex.shop;

import android.view.View;
import android.widget.TextView;

class SuggestItemClickListener implements View.OnClickListener {
    final Sousuo activity;

    SuggestItemClickListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onClick(View v) {
        try {
            // A clicked view that is not a TextView throws ClassCastException here, which is
            // caught and printed, so no search runs.
            TextView tv = (TextView) v;
            this.activity.searchEdit.setText(tv.getText().toString());
            this.activity.searchEdit.setSelection(tv.getText().toString().length());
            this.activity.performSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
