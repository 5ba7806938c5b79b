package com.lormemex.shop;

import android.view.View;

/**
 * Expands the search. INVISIBLE hides the icon but keeps its layout space.
 */
class ShowSearchClickListener implements View.OnClickListener {
    final Sousuo activity;

    ShowSearchClickListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.expandSearch();
        this.activity.searchIcon.setVisibility(View.INVISIBLE);
        this.activity.searchEdit.setSingleLine(true);
    }
}
