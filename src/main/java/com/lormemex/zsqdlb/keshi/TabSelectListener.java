/*
 * Callback that reports the index of the tab that was selected.
 */
package com.lormemex.zsqdlb.keshi;

public interface TabSelectListener {
	void selectTab(int index);
}
