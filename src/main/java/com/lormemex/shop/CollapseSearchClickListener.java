package com.lormemex.shop;

import android.view.View;

class CollapseSearchClickListener implements View.OnClickListener {
    final Sousuo activity;

    CollapseSearchClickListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onClick(View arg0) {
        // The collapse animation starts before the panel is set to GONE. The bar is then
        // reset.
        this.activity.searchPanel.startAnimation(this.activity.collapseAnimation);
        this.activity.searchPanel.setVisibility(View.GONE);
        this.activity.resetSearchBar();
        this.activity.searchEdit.setSingleLine(true);
    }
}
