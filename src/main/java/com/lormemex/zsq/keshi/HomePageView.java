/*
 * Builds the home page as a vertical stack: a search entry, a banner row, a menu row and a goods
 * list. The goods list pages through a CacheAskListRequest that showPage replaces. refresh fetches
 * /v1/app/home, and onResponse rebuilds the banners and menus and passes the tab list to the Zhuye
 * screen. The context must be a Zhuye, and it is also used as an Activity.
 */
package com.lormemex.zsq.keshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lormemex.shop.DimensionUtil;
import com.lormemex.shop.Sousuo;
import com.lormemex.shop.Zhuye;
import com.lormemex.shop.application;
import com.lormemex.zsq.duihua.LoadingDialog;
import com.lormemex.zsq.jump.JumpRouter;
import com.lormemex.zsq.net.ApiConfig;
import com.lormemex.zsq.net.HttpRequestTask;
import com.lormemex.zsq.net.ResponseListener;
import com.lormemex.zsq.net.account.CacheAskListRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/** The home page: search entry, banners and menus from /v1/app/home, and the goods of page 0 or a category. */
public class HomePageView extends LinearLayout implements ResponseListener {
	/**
	 * A cancelable loading dialog whose bindAccount reports a sign-in with uid and sid.
	 */
	public LoadingDialog accountBinder;
	LinearLayout banners, menus;
	GoodsListView list;
	CacheAskListRequest request;

	public HomePageView(final Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// The cast requires an Activity context, just as onResponse requires a Zhuye.
		accountBinder = new LoadingDialog((Activity) context, true);
		TextView search = new TextView(context);
		search.setText("搜索商品，领券省钱");
		search.setGravity(Gravity.CENTER_VERTICAL);
		search.setPadding(DimensionUtil.dpToPx(12), 0, 0, 0);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, Sousuo.class).putExtra("leixing", 1));
			}
		});
		addView(search, LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(40));
		banners = new LinearLayout(context);
		addView(banners, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		menus = new LinearLayout(context);
		addView(menus, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		list = new GoodsListView(context);
		// The pager reads the request field at call time, so after showPage swaps the request,
		// later pages come from the new one.
		list.pager = new GoodsListView.Pager() {
			@Override
			public void loadPage(int page) {
				if (page == 1) request.loadFirstPage(); else request.loadPage(page);
			}
		};
		addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// showPage must run before any paging, since the pager needs request to be set; it also
		// loads page 1 of all goods.
		showPage(0);
		refresh();
	}

	/** Page 0 lists all goods, page n the goods of category n. */
	public void showPage(int index) {
		// Example: index 0 gives an empty prefix and lists all goods; index 3 gives category=3& in
		// front of the paging parameters.
		request = new CacheAskListRequest(index == 0 ? "" : "category=" + index + "&", list);
		list.refresh();
	}

	public void refresh() {
		new HttpRequestTask(1, ApiConfig.getBaseUrl("") + "/v1/app/home", null, new String[0], new String[0], "utf-8", 10000, this, "GET", true);
	}

	@Override
	public void onResponse(String text, String mark, int what) {
		// Starts empty, so a body that fails to parse still clears the banners and menus and
		// passes an empty tab list.
		JSONObject data = new JSONObject();
		try {
			data = new JSONObject(text).getJSONObject("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		banners.removeAllViews();
		menus.removeAllViews();
		JSONArray entries = data.optJSONArray("banners");
		// A missing banners array reads as null and the loop is skipped.
		for (int i = 0; entries != null && i < entries.length(); i++) {
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(entries.optJSONObject(i).optString("image"), view, application.imageOptions);
			// Width 0 with weight 1 gives each banner an equal share of the horizontal row, 120 dp
			// high; three banners take a third each.
			banners.addView(jumpOnClick(view, entries.optJSONObject(i)), new LayoutParams(0, DimensionUtil.dpToPx(120), 1));
		}
		entries = data.optJSONArray("menus");
		for (int i = 0; entries != null && i < entries.length(); i++) {
			TextView view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setText(entries.optJSONObject(i).optString("name"));
			menus.addView(jumpOnClick(view, entries.optJSONObject(i)), new LayoutParams(0, DimensionUtil.dpToPx(44), 1));
		}
		// A missing tabs array is passed on as an empty one, so Zhuye always gets a non-null list.
		JSONArray tabs = data.optJSONArray("tabs");
		((Zhuye) getContext()).updateTabs(tabs == null ? new JSONArray() : tabs);
	}

	/**
	 * Each banner or menu view keeps its own JSON entry, and a tap hands that entry to JumpRouter
	 * to choose the target.
	 */
	View jumpOnClick(View view, final JSONObject jump) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpRouter.handleJumpJson(jump, getContext());
			}
		});
		return view;
	}

	@Override
	public void onBytes(byte[] bytes, String mark, int what) {
	}
}
