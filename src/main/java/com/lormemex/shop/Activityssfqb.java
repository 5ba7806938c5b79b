/*
 * Shows a tabbed, swipeable set of goods categories under a title image. onCreate sets up the
 * header, shows a loading dialog and sends a PageRequest with an SsfqbLoadCallback bound to this
 * activity. The tabs and pager are not built there: setupViews builds them, and only reload calls
 * it. Each category gets one TabItemView inside its own container. CategoryPagerAdapter serves
 * those containers to a JazzyViewPager, which a SlidingTabLayout drives. When the activity ends,
 * cacheKey is released through TrackingManager.
 */
package com.lormemex.shop;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.zsq.net.account.ThemeColors;
import com.lormemex.zsq.net.lei.xfb.TabItemView;
import com.lormemex.zsq.tab.SlidingTabLayout;
import com.ok.xsfanyexiaoguo.JazzyViewPager;
import com.ok.xsfanyexiaoguo.OutlineContainer;

import java.util.ArrayList;
import java.util.List;

public class Activityssfqb extends okActivity {

	public JazzyViewPager viewPager;
	SlidingTabLayout tabLayout;
	int tabIndex;
	List<TabItemView> pageItems;
	LinearLayout tabContainer;
	LinearLayout rootLayout;
	LoadingDialog loadingDialog;
	Typeface typeface;
	CategoryPagerAdapter adapter;
	boolean isLoaded = true;
	/**
	 * Handed to TrackingManager.release in both finish and onDestroy, so release is reached
	 * whichever way the activity ends; this class never reassigns it.
	 */
	String cacheKey = "";
	/**
	 * Tab titles, paired by index with categoryIds. setupViews loops over this array's length and
	 * reads categoryIds[i], so both arrays must keep the same length (twelve each) and the same
	 * order.
	 */
	String[] categoryNames = { "全部", "女装", "男装", "内衣配饰", "母婴玩具", "美妆个护", "食品保健",
			"居家生活", "鞋品箱包", "运动户外", "文体车品", "数码家电" };
	String[] categoryIds = { "", "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "11" };
	/**
	 * Page containers served by the adapter. setupViews replaces this list and getCount reports
	 * its size, so the pager has one page per category name.
	 */
	ArrayList<View> pageViews = new ArrayList<>();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TrackingManager.getInstance().release(cacheKey);
	}

	@Override
	public void finish() {
		super.finish();
		TrackingManager.getInstance().release(cacheKey);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jingdong_th);
		DialogStyler.setImmersive(this, new View[] { findViewById(R.id.chenjin) });
		// The same font is applied to the tab titles in setupViews.
		typeface = Typeface.createFromAsset(getAssets(), "BigYoungBoldGB.TTF");

		TextView biaotiss = findViewById(R.id.biaotiss);
		// The title text is cleared and the view sized to 136 by 30 dp, so the background image
		// set below is what the user sees as the title.
		biaotiss.setText("");
		biaotiss.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtil.dpToPx(136),
				DimensionUtil.dpToPx(30)));
		biaotiss.setBackgroundResource(R.mipmap.img_title_snap_up);

		((ImageView) findViewById(R.id.houtui)).setColorFilter(ContextCompat
				.getColor(this, R.color.fenggezhuse2));
		findViewById(R.id.houtui).setOnClickListener(new SsfqbBackListener(this));

		// INVISIBLE rather than GONE, so the hidden button still occupies its space in the header.
		findViewById(R.id.gengduo).setVisibility(View.INVISIBLE);

		com.lormemex.zsq.net.lei.xfb.PageRequest pageRequest = new com.lormemex.zsq.net.lei.xfb.PageRequest(
				false, "", new SsfqbLoadCallback(this));

		// The dialog is shown before send, so it is already visible when the request's callback
		// runs; this class never dismisses it.
		this.loadingDialog = new LoadingDialog(this);
		this.loadingDialog.setPrompt("");
		this.loadingDialog.show();
		pageRequest.send();
	}

	/**
	 * Public entry that builds the tab pager; it is the only caller of setupViews.
	 */
	public void reload() {
		setupViews();
	}

	private void setupViews() {
		this.tabContainer = findViewById(R.id.tab);
		this.rootLayout = findViewById(R.id.root);
		this.viewPager = new JazzyViewPager(this);
		this.pageViews = new ArrayList<>();
		this.pageItems = new ArrayList<>();
		// Each index i yields one TabItemView for categoryIds[i], wrapped in its own LinearLayout.
		// The pager shows the wrapper, while pageItems keeps the item so it can be loaded.
		for (int i = 0; i < this.categoryNames.length; i++) {
			LinearLayout container = new LinearLayout(this);
			TabItemView tabItem = new TabItemView(this, this.categoryIds[i],
					false);
			container.addView(tabItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.pageItems.add(tabItem);
			this.pageViews.add(container);
		}
		// Only the first tab's content is loaded here; the other items are created without a
		// load() call.
		this.pageItems.get(0).load();
		this.adapter = new CategoryPagerAdapter();
		this.viewPager.setAdapter(this.adapter);
		this.tabLayout = (SlidingTabLayout) LinearLayout.inflate(this,
				R.layout.layout_tab_bj, null);
		this.tabLayout
				.setOnTabSelectListener(new SsfqbTabSelectListener(this));
		this.tabLayout.setIndicatorColor(ThemeColors.getSelectedColor());
		this.tabLayout.setTextSelectColor(ThemeColors.getSelectedColor());
		this.tabLayout.setTextUnselectColor(ThemeColors.getUnselectedColor());
		this.tabLayout.setTypeface(this.typeface);
		this.tabLayout.setTextsize(14.0f);
		this.tabLayout.setTextSelectsize(18);
		this.tabLayout.setIndicatorWidth(-2.0f);
		this.tabLayout.setTabPadding(10.0f);
		this.tabLayout.setIndicatorGravity(Gravity.BOTTOM);
		// The names array is passed as titles, so tab i labels page i built in the loop above.
		this.tabLayout.setViewPager(this.viewPager, this.categoryNames);
		this.tabContainer.addView(this.tabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.tabContainer.setPadding(0, 0, 0, DimensionUtil.dpToPx(5));
		// The pager is added to the root last, after the adapter and tab strip have been wired to
		// it.
		this.rootLayout.addView(this.viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private class CategoryPagerAdapter extends PagerAdapter {
		private CategoryPagerAdapter() {
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// When the view is an OutlineContainer, its child 0 is compared with the object
			// returned by instantiateItem; any other view must be that object itself to match.
			boolean matches = true;
			if (view instanceof OutlineContainer) {
				if (((OutlineContainer) view).getChildAt(0) != o) {
					matches = false;
				}
				return matches;
			}
			if (view != o) {
				matches = false;
			}
			return matches;
		}

		@Override
		public int getCount() {
			return Activityssfqb.this.pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup viewGroup, int i) {
			// Returns the prebuilt container for position i instead of creating one, so the same
			// view is reused across instantiate and destroy cycles.
			View pageView = Activityssfqb.this.pageViews.get(i);
			viewGroup.addView(pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Registers the page under its position. destroyItem looks the view up again through
			// viewPager.findViewFromObject(i), so the two must use the same index.
			Activityssfqb.this.viewPager.setObjectForPosition(pageView, i);
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
			viewGroup.removeView(Activityssfqb.this.viewPager.findViewFromObject(i));
		}
	}
}
