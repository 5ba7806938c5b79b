/*
 * Builds share images for the goods given as a JSON array string in the "items" extra and lists
 * them in a grid. onCreate parses the array and closes the screen if no goods come out of it.
 * Otherwise it shows a loading dialog and starts at goods 0. showItem fills the title and price
 * views, draws a QR of the goods link into overlayView when there are several goods, and hands a
 * QrParams to a new ImageShareState, which it runs. adapter.items holds one map per image, and
 * refreshItems counts the entries marked selected.
 */
package com.lormemex.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.df.hzn.R;
import com.google.zxing.EncodeHintType;
import com.lormemex.zsqdlb.util.QrBitmapEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Share images for the goods in extra "items" (a JSON array): one goods gets a QR poster of its link
 * over its image; several are each composed into a card (header, image, footer with title, price, QR).
 * The images are saved as PNGs under saveDir and listed below.
 */
public class Shengcheng extends Activity {
    ImageView resultImage, overlayView;
    View topView, bottomView;
    TextView titleView, priceView, infoView, countView;
    /**
     * finishShare reads an empty savedPath as failure, so it starts as "".
     */
    String saveDir, savedPath = "";
    /**
     * Parsed goods in the order of the extra; showItem indexes into this list.
     */
    List<JSONObject> items = new ArrayList<>();
    JSONObject currentItem;
    ImageAdapter adapter = new ImageAdapter();
    /**
     * Index into adapter.items that refreshPreview shows; it starts at 0.
     */
    int selectedIndex;
    LoadingDialog loadingDialog;
    /**
     * ZXing hints for every QR made here: UTF-8 text and a one-module margin.
     */
    Map<EncodeHintType, Object> encodeOptions = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shengcheng);
        findViewById(R.id.houtui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomView = findViewById(R.id.haibao_tou);
        resultImage = findViewById(R.id.haibao_tu);
        topView = findViewById(R.id.haibao_di);
        titleView = findViewById(R.id.mingcheng);
        priceView = findViewById(R.id.jiage);
        overlayView = findViewById(R.id.erweima);
        infoView = findViewById(R.id.wenan);
        countView = findViewById(R.id.shuliang);
        ((GridView) findViewById(R.id.tupian_liebiao)).setAdapter(adapter);
        // App-specific Pictures folder on external storage; countView shows this path.
        saveDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        encodeOptions.put(EncodeHintType.CHARACTER_SET, "utf-8");
        encodeOptions.put(EncodeHintType.MARGIN, 1);
        try {
            // A malformed array is caught below; objects read before a bad element stay in items.
            JSONArray array = new JSONArray(getIntent().getStringExtra("items"));
            for (int i = 0; i < array.length(); i++) {
                items.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With nothing to render, leave before the dialog or adapter is touched.
        if (items.size() == 0) {
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("正在生成图片...");
        loadingDialog.show();
        // Only the single-goods path seeds the grid here, using the goods' main image and its fxje
        // value.
        if (items.size() == 1) {
            // the poster replaces this entry once saved
            adapter.items.add(adapter.buildItem(items.get(0).optString("good_main_image"), items.get(0).optString("fxje")));
        }
        showItem(0);
    }

    /**
     * good_url when non-empty, else coupon_url; optString gives "" for a missing key, so this
     * never returns null.
     */
    String link(JSONObject goods) {
        String url = goods.optString("good_url");
        return url.length() > 0 ? url : goods.optString("coupon_url");
    }

    /** Shows goods index on the card, then loads its image and makes its share image. */
    void showItem(int index) {
        currentItem = items.get(index);
        titleView.setText(currentItem.optString("good_title"));
        // For good_actual_amount "9.9" and good_price "19.9" this reads "券后价 ¥9.9  原价 ¥19.9".
        priceView.setText("券后价 ¥" + currentItem.optString("good_actual_amount") + "  原价 ¥" + currentItem.optString("good_price"));
        QrParams params = new QrParams();
        params.activity = this;
        params.index = index;
        params.content = link(currentItem);
        // Only multi-goods cards put a QR in overlayView, 80 dp square; the single-goods poster
        // carries the link in params.content.
        if (items.size() > 1) {
            overlayView.setImageBitmap(QrBitmapEncoder.encode(params.content, DimensionUtil.dpToPx(80), Color.BLACK, Color.WHITE, encodeOptions));
        }
        new ImageShareState(params).execute();
    }

    /** The image at url, or a plain grey one when it can't be had. */
    Bitmap loadImage(String url) {
        // try-with-resources closes the stream. A bad URL or a network failure lands in the catch,
        // and data that is not an image makes decodeStream return null; both fall through to the
        // grey placeholder.
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 400×400 opaque light grey, so callers always get a bitmap.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFEEEEEE);
        return bitmap;
    }

    Bitmap captureView(View view) {
        // Uses the view's current laid-out size; a view not yet laid out has a zero side, and
        // createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    void refreshItems() {
        int count = 0;
        for (Map<String, Object> item : adapter.items) {
            // Only entries whose xuanzhong is exactly "1" count.
            count += "1".equals(item.get("xuanzhong")) ? 1 : 0;
        }
        // With two selected entries this reads "已生成 2 张图片，保存在 " followed by saveDir.
        countView.setText("已生成 " + count + " 张图片，保存在 " + saveDir);
    }

    void refreshPreview() {
        // selectedIndex must be a valid position in adapter.items, and its "img" must be non-null
        // for toString.
        ImageLoader.getInstance().displayImage(adapter.items.get(selectedIndex).get("img").toString(), resultImage, application.imageOptions);
    }

    void updateShareInfo() {
        // Three lines: the title, the original and post-coupon prices, then the same link the QR
        // encodes.
        infoView.setText(currentItem.optString("good_title") + "\n原价 ¥" + currentItem.optString("good_price")
                + "，券后价 ¥" + currentItem.optString("good_actual_amount") + "\n" + link(currentItem));
    }

    void finishShare() {
        DimensionUtil.toast(savedPath.length() > 0 ? "图片已保存" : "图片生成失败");
    }

    /** What the QR poster of one goods needs: the link, the goods image and where the code goes on it. */
    static class QrParams {
        Shengcheng activity;
        Integer index;
        String content;
        Bitmap sourceBitmap;
        /**
         * A 600×800 canvas with a 200×200 code at (380, 580); the code ends at x 580 and y 780,
         * inside the canvas.
         */
        int canvasWidth = 600, canvasHeight = 800;
        int qrWidth = 200, qrHeight = 200, qrX = 380, qrY = 580;
    }

    /** The saved images: "img" (uri), "fxje" (commission), "xuanzhong" ("1" selected). */
    class ImageAdapter extends BaseAdapter {
        /**
         * One map per grid cell, built by buildItem, in grid order.
         */
        List<Map<String, Object>> items = new ArrayList<>();

        Map<String, Object> buildItem(String img, String fxje) {
            Map<String, Object> item = new HashMap<>();
            item.put("img", img);
            item.put("fxje", fxje);
            // New entries start unselected, so getView dims them.
            item.put("xuanzhong", "0");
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
            ImageView view = (ImageView) convertView;
            // Recycled cells keep their setup; only new views get the 100 dp height and centre
            // crop.
            if (view == null) {
                view = new ImageView(Shengcheng.this);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(100)));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            ImageLoader.getInstance().displayImage(items.get(position).get("img").toString(), view, application.imageOptions);
            // Selected cells are fully opaque; others are drawn at 40%.
            view.setAlpha("1".equals(items.get(position).get("xuanzhong")) ? 1f : 0.4f);
            return view;
        }
    }
}
