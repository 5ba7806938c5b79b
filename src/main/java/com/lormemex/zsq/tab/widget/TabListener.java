/*
 * Reports that a tab was selected or unselected, by its position.
 */
package com.lormemex.zsq.tab.widget;

public interface TabListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);
}
