/*
 * Tests GoodsListView paging through a GoodActualAmountRequest, using Robolectric and the server
 * that StandIn.start brings up. The list's pager hook records each page number it is asked for,
 * then forwards page 1 to loadFirstPage and later pages to loadPage. The test checks three things:
 * the first page arrives, openDetail picks the detail screen from good_type, and reaching the last
 * row asks for each next page only once. It also checks that nothing more is asked once allLoaded
 * is set.
 */
package com.lormemex.zsq.keshi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lormemex.StandIn;
import com.lormemex.zsq.net.account.GoodActualAmountRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListViewTest {

    /**
     * Rows are only created and setSelection only applied on a layout pass, so every scroll step
     * below is followed by this fixed 480 by 800 measure and layout.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void detailByTypeAndTheEndLoadsTheNextPageOnce() throws Exception {
        StandIn.start();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsListView list = new GoodsListView(a);
        GoodActualAmountRequest request = new GoodActualAmountRequest("", list);
        List<Integer> asked = new ArrayList<>();
        // The asked list is the record the assertions compare, so pages fetched any other way
        // would not be counted.
        list.pager = page -> {
            asked.add(page);
            if (page == 1) request.loadFirstPage(); else request.loadPage(page);
        };
        a.setContentView(list);
        list.load();
        StandIn.await(() -> list.items.length() == 20);
        layout(list);
        assertEquals(List.of(1), asked);

        GoodsListView.openDetail(a, new JSONObject().put("good_type", 1));
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("okxiangqingjd"));
        GoodsListView.openDetail(a, new JSONObject().put("good_type", 2));
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("okxiangqingpdd"));

        // Two layouts at the last of the 20 rows must still give one request for page 2, proving a
        // pending load blocks a repeat.
        list.setSelection(19);
        layout(list);
        layout(list);
        assertEquals(List.of(1, 2), asked);
        StandIn.await(() -> list.items.length() > 20);
        int loaded = list.items.length();
        list.setSelection(loaded - 1);
        layout(list);
        // The count is unchanged after page 3, so that page added nothing, and the extra layout
        // must not ask for page 4.
        StandIn.await(() -> list.allLoaded);
        layout(list);
        assertEquals(List.of(1, 2, 3), asked);
        assertEquals(loaded, list.items.length());
    }
}
