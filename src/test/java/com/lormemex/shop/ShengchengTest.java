/*
 * Checks that Shengcheng turns shared goods JSON into poster images on disk and into adapter rows.
 * share() passes the items as a JSON array string extra, then waits until the loading dialog
 * closes. After that, the tests read savedPath, saveDir, currentItem and the adapter rows, and
 * decode the written bitmap files. GraphicsMode NATIVE makes Robolectric draw real pixels, which
 * the pixel assertions depend on.
 */
package com.lormemex.shop;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.lormemex.StandIn;
import com.lormemex.zsq.net.ApiConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShengchengTest {
    Shengcheng s;

    @Before
    public void setUp() {
        StandIn.start();
    }

    /**
     * Builds one goods entry whose title and main image path both contain the id; the image URL
     * sits under ApiConfig.getBaseUrl("").
     */
    static JSONObject goods(String id, String url) throws Exception {
        return new JSONObject().put("item_id", id).put("good_url", url).put("good_title", "坚果" + id)
                .put("good_main_image", ApiConfig.getBaseUrl("") + "/img/" + id + ".png");
    }

    void share(JSONObject... items) throws Exception {
        s = Robolectric.buildActivity(Shengcheng.class, new Intent().putExtra("items", new JSONArray(items).toString())).setup().get();
        // Generation counts as done once the loading dialog is no longer showing; asserting
        // earlier could see savedPath or the rows not yet set.
        StandIn.await(() -> !s.loadingDialog.dialog.isShowing());
    }

    static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void qrPosterIsSavedAndSelected() throws Exception {
        share(goods("601001", "https://example.com/item/601001"));
        // The file name is built from saveDir, the prefix Img_tw_, the application file tag and
        // the item id.
        assertTrue(s.savedPath.startsWith(s.saveDir + "/Img_tw_" + application.getFileTag() + "_601001"));
        assertEquals("file://" + s.savedPath, s.adapter.items.get(0).get("img"));
        assertEquals("1", s.adapter.items.get(0).get("xuanzhong"));
        Bitmap poster = decode(s.savedPath);
        // A single item gives a 600x800 poster; 2 px into the block at (380,580) the pixel is
        // white, and 36 px in it is black.
        assertEquals(600, poster.getWidth());
        assertEquals(800, poster.getHeight());
        assertEquals(Color.WHITE, poster.getPixel(380 + 2, 580 + 2));
        assertEquals(Color.BLACK, poster.getPixel(380 + 36, 580 + 36));
    }

    @Test
    public void failedEncodeSavesNothing() throws Exception {
        // A 5000-character URL makes encoding fail. savedPath then stays empty, no file carrying
        // the id is written, and the failure toast shows.
        share(goods("601002", "https://example.com/" + "x".repeat(5000)));
        assertEquals("", s.savedPath);
        assertEquals(0, new File(s.saveDir).list((dir, name) -> name.contains("601002")).length);
        assertEquals("图片生成失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void severalItemsAreComposed() throws Exception {
        share(goods("601003", "https://example.com/a"), goods("601004", "https://example.com/b"));
        assertEquals(2, s.adapter.items.size());
        // With two items, currentItem is left on the last one.
        assertEquals("601004", s.currentItem.optString("item_id"));
        // Each card's height is the bottom view's height, plus 252 dp, plus the top view's height;
        // with a 100 px bottom view and a 50 px top view that is 150 px plus dpToPx(252).
        int header = s.bottomView.getHeight();
        for (int i = 0; i < 2; i++) {
            String img = s.adapter.items.get(i).get("img").toString();
            // Rows keep input order: row 0 holds 601003 and row 1 holds 601004.
            assertTrue(img.contains("_60100" + (3 + i)));
            Bitmap card = decode(img.substring("file://".length()));
            assertEquals(DimensionUtil.dpToPx(324), card.getWidth());
            assertEquals(header + DimensionUtil.dpToPx(252) + s.topView.getHeight(), card.getHeight());
            // Ten pixels below the header, the column at 10 dp is white while the column at 40 dp
            // is not.
            assertEquals(Color.WHITE, card.getPixel(DimensionUtil.dpToPx(10), header + 10));
            assertNotEquals(Color.WHITE, card.getPixel(DimensionUtil.dpToPx(40), header + 10));
        }
    }
}
