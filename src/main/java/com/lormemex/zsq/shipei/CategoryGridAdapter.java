/*
 * Backs a grid with a list of maps built by createItem, each holding an int id and a name; only
 * the name is shown, as a centred TextView with 6 dp of padding above and below.
 */
package com.lormemex.zsq.shipei;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormemex.shop.DimensionUtil;

import java.util.ArrayList;
import java.util.HashMap;

/** The category panel's grid: one name per cell. */
public class CategoryGridAdapter extends BaseAdapter {
	/**
	 * Public so callers can fill it directly; as with any BaseAdapter, notifyDataSetChanged must
	 * follow a change for the grid to show it.
	 */
	public ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
	Context context;

	public CategoryGridAdapter(Context context) {
		this.context = context;
	}

	public HashMap<String, Object> createItem(int id, String name) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		return item;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused and styled again on each call; the cast holds because this
		// adapter only ever creates TextViews.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, DimensionUtil.dpToPx(6), 0, DimensionUtil.dpToPx(6));
		// The name is cast to String, so every item needs a String under name.
		view.setText((String) itemList.get(position).get("name"));
		return view;
	}
}
