/*
 * Shows a list of goods JSON objects and pages more in on scroll. The scroll listener asks the
 * Pager for the next page when the last row comes into view, and the request callbacks either
 * replace the list (onMoreLoaded, page 1) or append to it (onPageLoaded). The loading flag keeps
 * one request in flight at a time, and allLoaded stops paging after an empty answer. A tap opens a
 * detail screen chosen by good_type. pager must be set before load(), refresh() or the first
 * scroll, since each of them calls it.
 */
package com.lormemex.zsq.keshi;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.df.hzn.R;
import com.lormemex.shop.application;
import com.lormemex.shop.okxiangqing;
import com.lormemex.shop.okxiangqingjd;
import com.lormemex.shop.okxiangqingpdd;
import com.lormemex.zsq.net.account.BrandGoodsRequest;
import com.lormemex.zsq.net.account.CacheAskListRequest;
import com.lormemex.zsq.net.account.DouquanListRequest;
import com.lormemex.zsq.net.account.GoodActualAmountRequest;
import com.lormemex.zsq.net.account.GroupListRequest;
import com.lormemex.zsq.net.lei.xfb.PageRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plain goods list: rows of image, title, price and coupon. The pager asks the server for a page;
 * the list requests answer the first page through onMoreLoaded and later pages through onPageLoaded.
 */
public class GoodsListView extends ListView implements DouquanListRequest.DouquanCallback,
        BrandGoodsRequest.BrandGoodsCallback, GoodActualAmountRequest.ActualAmountCallback,
        GroupListRequest.GroupListCallback, CacheAskListRequest.CacheAskCallback, PageRequest.PageCallback {

    /**
     * Turns a 1-based page number into a request; the answer comes back through onMoreLoaded for
     * page 1 and through onPageLoaded for later pages.
     */
    public interface Pager {
        void loadPage(int page);
    }

    public Pager pager;
    public JSONArray items = new JSONArray();
    /**
     * Number of the last page taken in; the next scroll request asks for page + 1.
     */
    int page = 1;
    /**
     * Set when a request goes out and cleared by either callback, so scrolling during a load sends
     * nothing more.
     */
    boolean loading;
    boolean allLoaded;
    /**
     * Reads the items field on each call, so replacing the array in onMoreLoaded or refresh only
     * needs notifyDataSetChanged.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Rows are recycled: a row is inflated only once and then refilled on every call.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_list, parent, false);
            }
            JSONObject goods = items.optJSONObject(position);
            // optString gives an empty string for a missing key, so a row without a price shows a
            // bare ¥.
            ImageLoader.getInstance().displayImage(goods.optString("good_main_image"), (ImageView) view.findViewById(R.id.goods_image),
                    application.imageOptions);
            ((TextView) view.findViewById(R.id.goods_title)).setText(goods.optString("good_title"));
            ((TextView) view.findViewById(R.id.goods_price)).setText("¥" + goods.optString("good_price"));
            ((TextView) view.findViewById(R.id.goods_coupon)).setText("券 " + goods.optString("good_coupon") + "元");
            return view;
        }
    };

    public GoodsListView(Context context) {
        super(context);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(getContext(), items.optJSONObject(position));
            }
        });
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Example: total 20, first 15 and visible 5 give 20 >= 20, so page 2 is asked for
                // when page is 1. The total > 0 test keeps an empty list from paging before its
                // first load.
                if (total > 0 && first + visible >= total && !loading && !allLoaded) {
                    loading = true;
                    pager.loadPage(page + 1);
                }
            }
        });
    }

    public void load() {
        loading = true;
        pager.loadPage(1);
    }

    public void refresh() {
        // Clears the rows at once so old goods don't stay on screen while page 1 reloads.
        items = new JSONArray();
        adapter.notifyDataSetChanged();
        load();
    }

    @Override
    public void onMoreLoaded(JSONArray datas) {
        items = datas;
        page = 1;
        loading = false;
        // An empty first page marks the list as finished, so scrolling asks for nothing more.
        allLoaded = datas.length() == 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageLoaded(JSONArray datas) {
        for (int i = 0; i < datas.length(); i++) {
            items.put(datas.opt(i));
        }
        // Example: after page 1, an answer for page 2 sets page to 2, and the next scroll asks for
        // page 3.
        page++;
        loading = false;
        // An empty later page ends paging until a new first page arrives through onMoreLoaded.
        allLoaded = datas.length() == 0;
        adapter.notifyDataSetChanged();
    }

    public static void openDetail(Context context, JSONObject goods) {
        // good_type 1 opens okxiangqingjd and 2 opens okxiangqingpdd; anything else, including a
        // missing field read as 0, opens okxiangqing. The whole object goes along as the json2
        // extra.
        int type = goods.optInt("good_type");
        Class<?> screen = type == 1 ? okxiangqingjd.class : type == 2 ? okxiangqingpdd.class : okxiangqing.class;
        context.startActivity(new Intent(context, screen).putExtra("json2", goods.toString()));
    }
}
