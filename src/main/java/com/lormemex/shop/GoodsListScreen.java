package com.lormemex.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.df.hzn.R;
import com.lormemex.zsq.keshi.GoodsListView;

/**
 * Ziwo's pattern for the platform screens: layout shoucang with a title, a back button and one
 * view (mostly a goods list whose pages the screen's request loads).
 */
public abstract class GoodsListScreen extends okActivity implements GoodsListView.Pager {
    public GoodsListView list;

    protected void show(String title, View content) {
        setContentView(R.layout.shoucang);
        DialogStyler.setImmersive(this, new View[] {findViewById(R.id.chenjin)});
        ((TextView) findViewById(R.id.biaoti)).setText(title);
        findViewById(R.id.houtui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((LinearLayout) findViewById(R.id.root)).addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Shows an empty goods list paged by this screen; the caller makes its request, then load(). */
    protected GoodsListView showList(String title) {
        list = new GoodsListView(this);
        list.pager = this;
        show(title, list);
        return list;
    }

    @Override
    public void loadPage(int page) {
    }
}
