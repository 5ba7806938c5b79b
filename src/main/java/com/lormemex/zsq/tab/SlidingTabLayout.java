/*
 * Builds a LinearLayout of TextView tabs inside the scroll view and keeps it in step with a
 * ViewPager: a tap sets the pager's item, and the pager's page change calls select, which
 * recolours, resizes and centres the tabs. onDraw then paints the indicator under the current tab.
 * The setters only store values: typeface and padding are read only when setViewPager builds the
 * tabs, colours and text sizes at the next select, and the indicator settings at the next draw.
 */
package com.lormemex.zsq.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormemex.shop.DimensionUtil;

/** A scrolling row of tab texts with an indicator under the selected one, bound to a ViewPager. */
public class SlidingTabLayout extends HorizontalScrollView {
	public interface OnTabSelectListener {
		void onTabSelect(int position);
	}

	LinearLayout tabs;
	ViewPager pager;
	OnTabSelectListener listener;
	Paint paint = new Paint();
	int current;
	int indicatorColor;
	int selectColor;
	int unselectColor;
	int indicatorGravity = Gravity.BOTTOM;
	Typeface typeface;
	float textSize = 14;
	/**
	 * Text sizes are in sp, as TextView.setTextSize takes them.
	 */
	float selectSize = 14;
	// Below 0 the indicator is as wide as the tab text.
	float indicatorWidth = -1;
	/**
	 * Horizontal padding in dp on each side of every tab.
	 */
	float tabPadding = 10;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		// The row wraps its tabs' width, so the view scrolls once the tabs are wider than it is.
		addView(tabs, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
	}

	public void setTextSelectColor(int color) {
		selectColor = color;
	}

	public void setTextUnselectColor(int color) {
		unselectColor = color;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setTextsize(float sp) {
		textSize = sp;
	}

	public void setTextSelectsize(float sp) {
		selectSize = sp;
	}

	public void setIndicatorWidth(float dp) {
		indicatorWidth = dp;
	}

	public void setTabPadding(float dp) {
		tabPadding = dp;
	}

	public void setIndicatorGravity(int gravity) {
		indicatorGravity = gravity;
	}

	/** Shows one tab per title; a tap on a tab turns the pager to it, turning the pager selects the tab. */
	public void setViewPager(ViewPager viewPager, String[] titles) {
		pager = viewPager;
		tabs.removeAllViews();
		int padding = DimensionUtil.dpToPx(tabPadding);
		for (int i = 0; i < titles.length; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTypeface(typeface);
			tab.setPadding(padding, 0, padding, 0);
			// Copied to a final local so each click listener keeps its own index.
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					pager.setCurrentItem(position);
				}
			});
			tabs.addView(tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
				// Called without a null check, so setOnTabSelectListener must come before the
				// pager first changes page.
				listener.onTabSelect(position);
			}
		});
		// Marks the pager's current page right away, since no page change event arrives for it.
		select(pager.getCurrentItem());
	}

	/**
	 * Selects one tab and scrolls so its centre meets the view's centre; for example, a tab at
	 * left 300 and width 100 in a 400 wide view scrolls to 300 - (400 - 100) / 2 = 150, which
	 * shows the tab at 150 to 250.
	 */
	void select(int position) {
		current = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			tab.setTextColor(i == position ? selectColor : unselectColor);
			tab.setTextSize(i == position ? selectSize : textSize);
		}
		// position must be a valid tab index; otherwise getChildAt returns null and the next line
		// throws.
		View tab = tabs.getChildAt(position);
		smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		// Redraws so that onDraw moves the indicator to the new tab.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		TextView tab = (TextView) tabs.getChildAt(current);
		// With a negative width, the indicator follows the text: measureText with the tab's own
		// paint gives the text's pixel width at its current size.
		float width = indicatorWidth < 0 ? tab.getPaint().measureText(tab.getText().toString())
				: DimensionUtil.dpToPx(indicatorWidth);
		// The indicator is centred under the tab; for example, a 120 px tab at left 40 with an 80
		// px indicator gives left 40 + 20 = 60.
		float left = tab.getLeft() + (tab.getWidth() - width) / 2;
		int height = DimensionUtil.dpToPx(2);
		// Any gravity other than BOTTOM draws the 2 dp bar at the top.
		int top = indicatorGravity == Gravity.BOTTOM ? getHeight() - height : 0;
		paint.setColor(indicatorColor);
		canvas.drawRect(left, top, left + width, top + height, paint);
	}
}
