/*
 * Goods detail screen built from the JSON object string in extra json2; if the parse fails, the
 * screen finishes before any layout is set. It fills the title, price, coupon and main image from
 * the goods keys, and one onClick serves both the back and buy controls. Buy prefers coupon_url,
 * else good_url, and passes it to buy, which subclasses override to choose how JumpRouter opens
 * it.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.df.hzn.R;
import com.lormemex.zsq.jump.JumpRouter;

import org.json.JSONObject;

/**
 * Goods detail from the goods JSON in extra "json2". This is the Taobao one; okxiangqingjd and
 * okxiangqingpdd differ only in how Buy opens the link.
 */
public class okxiangqing extends Activity implements View.OnClickListener {
    JSONObject goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure while parsing is caught, and the screen closes before goods is used.
            goods = new JSONObject(getIntent().getStringExtra("json2"));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        setContentView(R.layout.xiangqing);
        DialogStyler.setImmersive(this, new View[] {findViewById(R.id.chenjin)});
        ((TextView) findViewById(R.id.biaoti)).setText(goods.optString("good_title"));
        ((TextView) findViewById(R.id.jiage)).setText("¥" + goods.optString("good_actual_amount")
                + "  原价¥" + goods.optString("good_price"));
        ((TextView) findViewById(R.id.quan)).setText(goods.optString("good_coupon") + "元券");
        ImageLoader.getInstance().displayImage(goods.optString("good_main_image"), (ImageView) findViewById(R.id.tupian),
                application.imageOptions);
        findViewById(R.id.houtui).setOnClickListener(this);
        findViewById(R.id.goumai).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.goumai) {
            String url = goods.optString("coupon_url");
            // The reverse of Shengcheng's link order: the coupon link wins here.
            buy(url.length() > 0 ? url : goods.optString("good_url"));
        } else {
            finish();
        }
    }

    void buy(String url) {
        JumpRouter.openUrlWithFallback(this, url);
    }
}
