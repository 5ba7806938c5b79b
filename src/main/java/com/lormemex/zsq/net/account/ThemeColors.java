/*
 * Reads two colour resources through the application context, so callers need no Context of their
 * own; each call looks the colour up again.
 */
package com.lormemex.zsq.net.account;

import android.support.v4.content.ContextCompat;

import com.appbase.util.AppContextHolder;
import com.df.hzn.R;

/** The theme colours of selected and unselected tabs. */
public class ThemeColors {
	public static int getSelectedColor() {
		return ContextCompat.getColor(AppContextHolder.getContext(), R.color.appzhuse);
	}

	public static int getUnselectedColor() {
		return ContextCompat.getColor(AppContextHolder.getContext(), R.color.fenggezhuse2);
	}
}
