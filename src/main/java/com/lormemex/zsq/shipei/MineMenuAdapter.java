/*
 * Backs a grid with maps made by createItem, keyed tubiao for an icon resource id, biaoti for the
 * title and neirong for the subtitle. getView builds each cell from scratch as a vertical, centred
 * column with a 30 dp icon above the two texts.
 */
package com.lormemex.zsq.shipei;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormemex.shop.DimensionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Grid cells of the mine view: icon ("tubiao"), title ("biaoti") and subtitle ("neirong"). */
public class MineMenuAdapter extends BaseAdapter {
	/**
	 * Public and read by getView on every call; any item added here must carry an Integer under
	 * tubiao, or unboxing it for setImageResource throws.
	 */
	public List<Map<String, Object>> items = new ArrayList<>();
	Context context;

	public MineMenuAdapter(Context context) {
		this.context = context;
	}

	public Map<String, Object> createItem(int icon, String title, String subtitle) {
		Map<String, Object> item = new HashMap<>();
		item.put("tubiao", icon);
		item.put("biaoti", title);
		item.put("neirong", subtitle);
		return item;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = items.get(position);
		// convertView is ignored, so each call creates new views and no cell keeps state from an
		// earlier item.
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(context);
		icon.setImageResource((Integer) item.get("tubiao"));
		cell.addView(icon, DimensionUtil.dpToPx(30), DimensionUtil.dpToPx(30));
		// The subtitle TextView is added even when it is empty, as with MineToolAdapter's items,
		// so every cell has the same three children.
		for (String key : new String[]{"biaoti", "neirong"}) {
			TextView text = new TextView(context);
			text.setText((String) item.get(key));
			cell.addView(text);
		}
		return cell;
	}
}
