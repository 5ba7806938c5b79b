/*
 * Fills a goods list from a GroupListRequest. The pager sends page 1 to loadFirstPage and every
 * other page to loadPage. load() is called only after both the pager and the tap handler are set.
 */
package com.lormemex.zsq.keshi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lormemex.shop.Shengcheng;
import com.lormemex.zsq.net.account.GroupListRequest;

import org.json.JSONArray;

/** The share circle (发圈): a tap on a goods opens its share poster. */
public class NewDiscoverView extends GoodsListView {
	public NewDiscoverView(final Context context) {
		super(context);
		final GroupListRequest request = new GroupListRequest(this);
		pager = new Pager() {
			@Override
			public void loadPage(int page) {
				if (page == 1) request.loadFirstPage(); else request.loadPage(page);
			}
		};
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A single tapped goods is still wrapped in a one-element JSON array and passed to
				// Shengcheng as the string extra "items".
				JSONArray goods = new JSONArray().put(items.optJSONObject(position));
				context.startActivity(new Intent(context, Shengcheng.class).putExtra("items", goods.toString()));
			}
		});
		load();
	}
}
