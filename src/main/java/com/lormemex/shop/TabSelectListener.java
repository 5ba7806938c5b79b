/*
 * Tab listener that stores the selected position on the Sousuo screen and calls select on the tab
 * at that position; unselecting does nothing.
 */
package com.lormemex.shop;

import com.lormemex.zsq.tab.widget.TabListener;

class TabSelectListener implements TabListener {
    final Sousuo activity;

    TabSelectListener(Sousuo sousuo) {
        this.activity = sousuo;
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabSelected(int position) {
        this.activity.selectedTab = position;
        this.activity.tabs.get(this.activity.selectedTab).select();
    }
}
