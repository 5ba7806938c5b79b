/*
 * Builds a vertical tab with an ImageView above a centred TextView and styles both from the
 * checked state. refreshStyle picks the selected or normal label colour, then uses an icon url if
 * one is set and a resource id otherwise. setLabelColors and setIcons only store values; setActive
 * and applyConfig apply them through refreshStyle. Taps pass the tab's index to a
 * TabSelectListener.
 */
package com.lormemex.zsqdlb.keshi;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lormemex.shop.application;

import org.json.JSONObject;

/** A bottom tab: icon over label; selected and unselected icons and label colours. */
public class Qieliekeshi extends LinearLayout {
	ImageView icon;
	TextView label;
	boolean checked;
	int selectedColor, normalColor, selectedIcon, normalIcon;
	String selectedIconUrl = "", normalIconUrl = "";

	public Qieliekeshi(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		icon = new ImageView(context);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		addView(icon);
		addView(label);
	}

	public void setup(final TabSelectListener listener, final int index) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.selectTab(index);
			}
		});
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public void setChecked(boolean checked) {
		// Only stores the state; unlike setActive, the look does not change until the next
		// refreshStyle.
		this.checked = checked;
	}

	public void setIconSize(int width, int height) {
		icon.setLayoutParams(new LayoutParams(width, height));
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void setLabelColor(int color) {
		label.setTextColor(color);
	}

	public void setLabelSize(int sp) {
		label.setTextSize(sp);
	}

	/**
	 * The cast holds because the label was added to this LinearLayout in the constructor and so
	 * carries LinearLayout params.
	 */
	public void setSpacing(int px) {
		((LayoutParams) label.getLayoutParams()).topMargin = px;
	}

	public void setLabelColors(int selected, int normal) {
		selectedColor = selected;
		normalColor = normal;
	}

	public void setIcons(int selected, int normal) {
		selectedIcon = selected;
		normalIcon = normal;
		// Clearing both urls makes refreshStyle use the resource ids instead of any server icons.
		selectedIconUrl = normalIconUrl = "";
	}

	public void setActive(boolean active) {
		checked = active;
		refreshStyle();
	}

	/** A tab style from the server: color, select_color, icon, select_icon (image urls; empty keeps the icons). */
	public void applyConfig(JSONObject config) {
		// Missing keys fall back to the given defaults, but a colour that is present and malformed
		// makes Color.parseColor throw IllegalArgumentException.
		selectedColor = Color.parseColor(config.optString("select_color", "#FF3B3B"));
		normalColor = Color.parseColor(config.optString("color", "#999999"));
		selectedIconUrl = config.optString("select_icon");
		normalIconUrl = config.optString("icon");
		refreshStyle();
	}

	public void refreshStyle() {
		label.setTextColor(checked ? selectedColor : normalColor);
		String url = checked ? selectedIconUrl : normalIconUrl;
		// An empty url, whether set by setIcons or missing from the config, falls back to the icon
		// resource.
		if (url.length() > 0) {
			ImageLoader.getInstance().displayImage(url, icon, application.imageOptions);
		} else {
			icon.setImageResource(checked ? selectedIcon : normalIcon);
		}
	}
}
