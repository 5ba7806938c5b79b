/*
 * Search result list: reads the keyword and platform from the intent, asks the first page through
 * GoodsRequest, and appends each page the request hands to onList into the adapter. The scroll
 * listener and LoadMoreHandler work on this activity's own fields, page, keyword, goodType and
 * isLoadingMore, so the paging state lives here and the handler bumps page before each further
 * search. An empty page sets allLoaded on the adapter.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.df.hzn.R;
import com.lormemex.zsq.keshi.GoodsListView;
import com.lormemex.zsq.net.account.GoodsRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: the goods for the keyword (extra sousuo) on one platform (extra good_type), a page
 * at a time; scrolling to the end loads the next page.
 */
public class Chaquan extends Activity implements GoodsRequest.Callback {
    RecyclerView listView;
    LinearLayoutManager layoutManager;
    GoodsAdapter adapter = new GoodsAdapter();
    /**
     * Cleared by onList on every page, empty or not, so a later scroll can ask again.
     */
    boolean isLoadingMore;
    String keyword;
    int goodType;
    /**
     * The page last asked for; it is 1 for the first search, and LoadMoreHandler increments it
     * before each later one.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chaquan);
        keyword = getIntent().getStringExtra("sousuo");
        goodType = getIntent().getIntExtra("good_type", 0);
        ((TextView) findViewById(R.id.biaoti)).setText(keyword);
        findViewById(R.id.houtui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = findViewById(R.id.liebiao);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new LoadMoreScrollListener(this));
        new GoodsRequest(this).search(keyword, goodType, page);
    }

    /** True when the last row is in sight. */
    boolean canLoadMore() {
        // With 20 rows the last index is 19, so this is true once row 19 shows; with no rows
        // RecyclerView reports -1, and -1 >= -1 is also true.
        return layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    @Override
    public void onList(JSONArray list) {
        isLoadingMore = false;
        // Only the latest page decides: an empty one marks the end, a non-empty one clears the
        // mark again.
        adapter.allLoaded = list.length() == 0;
        for (int i = 0; i < list.length(); i++) {
            adapter.dataList.add(list.optJSONObject(i));
        }
        // A full refresh rather than a range insert, so every bound row is rebound with its new
        // position tag.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetail(JSONObject goods, int code) {
    }

    @Override
    public void onTextList(List<String> list) {
    }

    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Row> {
        List<JSONObject> dataList = new ArrayList<>();
        boolean allLoaded;

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(Chaquan.this).inflate(R.layout.chaquan_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            // Final so the click listener below opens this row's own goods; a reused holder is
            // rebound with a new listener.
            final JSONObject goods = dataList.get(position);
            // LoadMoreScrollListener reads the position from the tag.
            row.itemView.setTag(position);
            row.title.setText(goods.optString("good_title"));
            // Prices and counts are shown as the server's strings, unformatted; a missing key
            // shows as empty text.
            row.price.setText("券后 ¥" + goods.optString("good_actual_amount") + "  原价 ¥" + goods.optString("good_price"));
            row.coupon.setText("券 ¥" + goods.optString("good_coupon") + "  已售 " + goods.optString("good_sales"));
            ImageLoader.getInstance().displayImage(goods.optString("good_main_image"), row.image, application.imageOptions);
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoodsListView.openDetail(Chaquan.this, goods);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class Row extends RecyclerView.ViewHolder {
            ImageView image;
            TextView title, price, coupon;

            Row(View view) {
                super(view);
                image = view.findViewById(R.id.tupian);
                title = view.findViewById(R.id.mingcheng);
                price = view.findViewById(R.id.jiage);
                coupon = view.findViewById(R.id.quan);
            }
        }
    }
}
