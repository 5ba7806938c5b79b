/*
 * Runs a search for any editor action from the search field, whatever its action id or key event.
 */
package com.lormemex.shop;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final Sousuo activity;

    SearchEditorActionListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        this.activity.performSearch();
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
    }
}
