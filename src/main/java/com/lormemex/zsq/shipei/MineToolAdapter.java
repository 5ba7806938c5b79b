package com.lormemex.zsq.shipei;

import android.content.Context;

import java.util.Map;

/** The tool grid: cells without a subtitle. */
public class MineToolAdapter extends MineMenuAdapter {

	public MineToolAdapter(Context context) {
		super(context);
	}

	public Map<String, Object> createItem(int icon, String title) {
		return createItem(icon, title, "");
	}
}
